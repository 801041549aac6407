/*
 * Fetches alarm records over CIM/WBEM from either a management group or a single NSM, depending on
 * which constructor ran. getAlarms opens a client through getCIMClient, then builds an option
 * array and calls invokeMethodOnFirstInstance on the first LHN_AlertAndEventLog instance. The
 * first call is GetRecords; while the returned status is 1 it switches to GetNextRecords, passing
 * the iteration identifier from the previous call. Each record becomes an Alarm, and only those
 * with a valid event ID that are not informational are kept. Failures are written to the shared
 * comm file, whatever was gathered is returned, and the client is closed at the end.
 */
package com.hp.lhn.core;

import com.hp.lhn.CIMConnection;
import com.hp.lhn.core.model.Alarm;
import com.hp.lhn.core.model.ManagementGroup;
import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.util.CmcCommFile;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.sblim.wbem.cim.CIMArgument;
import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.client.CIMClient;

/**
 * An adapter to retrieve alarms from a management group or NSM using CIM/WBEM.
 *
 */
public class AlarmsAdapter
{
    /**
     * Namespace in which invokeMethodOnFirstInstance looks up the class instances.
     */
    private static final String strNAMESPACE = "/root/cimv2";
    private static final String strMETHOD_GET_RECORDS = "GetRecords";
    private static final String strMETHOD_GET_NEXT_RECORDS = "GetNextRecords";
    /**
     * Each option is a "Key=Value" string sent as one element of the OptionArray argument.
     */
    private static final String strREQ_TYPE = "Type=";
    private static final String strREQ_TYPE_ALL_ALARMS = strREQ_TYPE + "AllAlerts";
    private static final String strREQ_FORMAT = "Format=";
    private static final String strREQ_FORMAT_CLIENT = strREQ_FORMAT + "Client";
    private static final String strREQ_VERBOSITY = "Verbosity=";
    private static final String strREQ_VERBOSITY_STANDARD = strREQ_VERBOSITY + "Standard";
    private static final String strLOCALE_LANGUAGE = "Language="; // e.g. "Language=en_US"
    private static final String strNSM_IP_ADDRESSES = "NsmIpAddresses=";

    /**
     * Shared log target that receives any throwable raised while fetching alarms.
     */
    private CmcCommFile commFile = CmcCommFile.get();

    private Locale locale;
    /**
     * Exactly one of mg and nsm is non-null, because each constructor sets one and clears the
     * other; getCIMClient and the NsmIpAddresses option both branch on mg.
     */
    private ManagementGroup mg;
    private Nsm nsm;
    private String timezone;

    /**
     * Constructs an AlarmsAdapter to retrieve alarms for specific ManagementGroup.
     *
     * @param locale The locale of the alarms.
     * @param mg The management group for which we want to retrieve the alarms.
     * @param timezone The timezone of this client.
     * @throws IllegalArgumentException If locale, mg, or timezone are null.
     */
    public AlarmsAdapter(Locale locale, ManagementGroup mg, String timezone)
    {
        if (locale == null)
        {
            throw new IllegalArgumentException("The locale cannot be null or empty");
        }
        if (mg == null)
        {
            throw new IllegalArgumentException("The management group cannot be null or empty");
        }
        if (timezone == null)
        {
            throw new IllegalArgumentException("The timezone cannot be null or empty");
        }

        this.locale = locale;
        this.mg = mg;
        // Clearing nsm makes getCIMClient take the management group branch.
        this.nsm = null;
        this.timezone = timezone;
    }

    /**
     * Constructs an AlarmsAdapter to retrieve alarms for specific Nsm.
     *
     * @param locale The locale of the alarms.
     * @param nsm The NSM for which we want to retrieve the alarms.
     * @param timezone The timezone of this client.
     * @throws IllegalArgumentException If locale, nsm, or timezone are null.
     */
    public AlarmsAdapter(Locale locale, Nsm nsm, String timezone)
    {
        if (locale == null)
        {
            throw new IllegalArgumentException("The locale cannot be null or empty");
        }
        if (nsm == null)
        {
            throw new IllegalArgumentException("The nsm cannot be null or empty");
        }
        if (timezone == null)
        {
            throw new IllegalArgumentException("The timezone cannot be null or empty");
        }

        this.locale = locale;
        this.mg = null;
        this.nsm = nsm;
        this.timezone = timezone;
    }

    /**
     * Gets the alarms for the particular management group or NSM.
     *
     * @return A list of alarms for the management group, empty if no alarms were found.
     */
    @SuppressWarnings("unchecked")
    public List<Alarm> getAlarms()
    {
        // Returned as-is on every path, so callers get an empty or partial list rather than an
        // exception.
        List<Alarm> alarms = new ArrayList<Alarm>();

        CIMClient cimClient = null;
        try
        {
            cimClient = getCIMClient();
            // With no client, no CIM call is attempted and the empty list is returned.
            if (cimClient == null)
            {
                return alarms;
            }


            // Invoke the GetRecords (or GetNextRecords) alarm method as needed.
            String methodGetRecords = strMETHOD_GET_RECORDS;
            // Paging state: the loop runs until the status is anything other than "1", and the
            // identifier is only filled in after a page reports more records.
            boolean getNextAlarms = true;
            CIMValue iterationIdentifier = null;
            for (; getNextAlarms;)
            {
                // The options are rebuilt on each pass with the same content; only the method name
                // and iteration identifier change between pages.
                Vector<String> optionArray = new Vector<String>();
                optionArray.add(strREQ_TYPE_ALL_ALARMS);
                optionArray.add(strREQ_FORMAT_CLIENT);
                optionArray.add(strREQ_VERBOSITY_STANDARD);

                String localeLanguage = strLOCALE_LANGUAGE + getBackEndLocalePrefix(this.locale);
                optionArray.add(localeLanguage);
                if (mg != null)
                {
                    // List the IP addresses of the management group's NSMs, separated by ';'
                    String delim = "";
                    StringBuilder sbNsmIpAddresses = new StringBuilder();
                    // For three NSM addresses A, B and C this yields "NsmIpAddresses=A;B;C"; an
                    // empty list gives "NsmIpAddresses=" with nothing after it.
                    for (String nsmIpAdddress : this.mg.getNsmIpAddresses())
                    {
                        sbNsmIpAddresses.append(delim).append(nsmIpAdddress);
                        delim = ";";
                    }
                    String nsmIpAddrsOption = strNSM_IP_ADDRESSES + sbNsmIpAddresses.toString();
                    optionArray.add(nsmIpAddrsOption);
                }

                Vector<CIMArgument> inArgs = new Vector<CIMArgument>();
                inArgs.add(new CIMArgument("OptionArray", new CIMValue(optionArray.toArray(), new CIMDataType(24))));
                // The iteration identifier is sent only on follow-up calls, never with the first
                // GetRecords.
                if (methodGetRecords.equals(strMETHOD_GET_NEXT_RECORDS))
                {
                    inArgs.add(new CIMArgument("IterationIdentifier", iterationIdentifier));
                }

                // A fresh output vector per call keeps indexes 0 and 1 pointing at this call's
                // results rather than an earlier page's.
                Vector<CIMArgument> outArgs = new Vector<CIMArgument>();

                CIMValue status = invokeMethodOnFirstInstance(
                        cimClient, "LHN_AlertAndEventLog", methodGetRecords, inArgs, outArgs);

                // The first output argument is expected to hold the vector of record strings.
                CIMValue cimValue = outArgs.get(0).getValue();

                Vector<?> output = (Vector<?>) cimValue.getValue();

                for (int i = 0; i < output.size(); i += 1)
                {
                    Object nextRecord = output.get(i);
                    if (nextRecord != null)
                    {
                        String alarmData = nextRecord.toString();
                        // In NSM mode mg is null, so the Alarm is built without a management
                        // group.
                        Alarm alarm = new Alarm(alarmData, this.timezone, this.mg);
                        // Only add this alarm if the Event ID is valid and it wasn't informational.
                        if (alarm != null && alarm.isValidEventID() &&
                                (alarm.getSeverityLevel() != Alarm.SeverityLevel.INFORMATIONAL))
                        {
                            alarms.add(alarm);
                        }
                    }
                }

                // Examine return value. If it is a 1, there exist more records.
                if (status.getValue().toString().equals("1"))
                {
                    // More records, so grab out IterationIdentifier parameter and make the next call
                    methodGetRecords = strMETHOD_GET_NEXT_RECORDS;
                    // The second output argument carries the identifier the next GetNextRecords
                    // call must send back.
                    iterationIdentifier = outArgs.get(1).getValue();
                }
                else
                {
                    getNextAlarms = false;
                }
            }
        }
        catch (CIMException cimEx)
        {
            // Any failure, including on a later page, stops paging; alarms added from earlier
            // pages stay in the returned list.
            commFile.writeThrowable(cimEx);
        }
        catch (Exception ex)
        {
            commFile.writeThrowable(ex);
        }
        catch (Throwable th)
        {
            commFile.writeThrowable(th);
        }
        finally
        {
            try
            {
                if (cimClient != null)
                {
                    // Errors while closing are ignored so that the collected alarms are still
                    // returned.
                    cimClient.close();
                }
            }
            catch (Exception ex)
            {
            }
        }

        return alarms;
    }

    private CIMClient getCIMClient()
    {
        assert (mg != null || nsm != null) : "The alarms adpater should either be asociated with NSM or Management group.";
        // For a management group the connection goes to its coordinating manager; otherwise it
        // goes to the NSM itself, using the matching credentials.
        String ipAddress = (mg != null) ? mg.getCoordinatingManager().getIpAddress() : nsm.getIpAddress();
        String userName = (mg != null) ? mg.getUserName() : nsm.getUserName();
        String password = (mg != null) ? mg.getPassword() : nsm.getPassword();
        CIMConnection cimConnection = new CIMConnection(ipAddress, userName, password);
        return cimConnection.getCIMClient();
    }

    private String getBackEndLocalePrefix(Locale locale)
    {
        String languageAndCountry = null;
        // Maps a locale to the back end's language tag: zh only maps to zh_CN with country CN,
        // while ja, ko and es always map to a fixed country, so Locale("ja") gives "ja_JP".
        if ("zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry()))
        {
            languageAndCountry = "zh_CN";
        }
        else if ("ja".equals(locale.getLanguage()))
        {
            languageAndCountry = "ja_JP";
        }
        else if ("ko".equals(locale.getLanguage()))
        {
            languageAndCountry = "ko_KR";
        }
        else if ("es".equals(locale.getLanguage()))
        {
            languageAndCountry = "es_ES";
        }
        else if ((locale.getLanguage() != null) && !locale.getLanguage().isEmpty())
        {
            if ((locale.getCountry() != null) && !locale.getCountry().isEmpty())
            {
                languageAndCountry = MessageFormat.format(
                        "{0}_{1}", locale.getLanguage(), locale.getCountry());
            }
            else
            {
                languageAndCountry = locale.getLanguage();
            }
        }

        // Null when the locale has no language.
        return languageAndCountry;
    }
    
    private CIMValue invokeMethodOnFirstInstance(CIMClient cimClient, String className, String methodName,
                                                 Vector<CIMArgument> inArgs, Vector<CIMArgument> outArgs)
            throws Exception
            {
        // The client locale is set before every invocation, so messages in each page follow this
        // adapter's locale.
        cimClient.setLocale(this.locale);
        CIMObjectPath op = new CIMObjectPath(className, strNAMESPACE);
        Enumeration<?> en = cimClient.enumerateInstanceNames(op);
        if (en != null && en.hasMoreElements())
        {
            // Only the first enumerated instance is used; when none exist, the exception below
            // ends getAlarms through its catch blocks.
            return cimClient.invokeMethod((CIMObjectPath)en.nextElement(), methodName, inArgs, outArgs);
        }
        else
        {
            throw new Exception("No object found to invoke method");
        }
    }
}
