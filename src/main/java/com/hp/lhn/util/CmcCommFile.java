package com.hp.lhn.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.management.ManagementFactory;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.SwingUtilities;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.SimpleLayout;

/**
 * Allows other classes to write text to the CMC communication log (CommLog.txt).
 */
public class CmcCommFile
{
    /**
     * Pattern gives month/day/year followed by the time of day with milliseconds, e.g.
     * 13:05:07:042.
     */
    private static final String CALENDAR_CHAR = "MM/dd/yyyy";

    private static final String HOURS_24 = "HH:mm:ss:SSS";

    private static final String COMM_LOG_FILE_NAME = "CommLog.txt";
    
    /* Begin Upgrade Utility vars */
	private static final String COMM_LOG_FILE_NAME_PREFIX = "CommLog";
	private static final String COMM_LOG_FILE_NAME_CONNECTOR = "_";
	private static final String COMM_LOG_FILE_NAME_SUFFIX = ".txt";
	/**
	 * Directory for CommLog.txt, set by setLoggingUpgradeUtility; an empty value means the default
	 * user.home/.storage_system directory is used.
	 */
	private String COMM_LOG_FILE_PATH = "";
	/* End Upgrade Utility vars */
    
    private final static CmcCommFile instance = new CmcCommFile();

    /** Where user account home directory is located */
    private String userHome = System.getProperty("user.home");

    /**
     * Logs to a CommLog.txt file.
     */
    private Logger logger = Logger.getLogger(CmcCommFile.class);

    /**
     * Filled on first use by getProcessIdentifier; its callers in this class run under lock.
     */
    private String jvmIdentifier = null;

    /** Enforces reader and writer synchronization */
    private Object lock = new Object();
    
    public static final String STORAGE_SYSTEM_DIR = ".storage_system";
    
    private CmcCommFile()
    {
    }
    
    /**
     * <ul>
     *      <li> Used by the SV Upgrade Utility
     *      <li> Set parsed directory path for Comm Log file destination
     * </ul>
     * 
     * @param commLogFilePath
     */
  //Code base to set logging for Upgrade Utility
	public void setLoggingUpgradeUtility(String commLogFilePath){
		// Holds the same lock as the writers, so no entry is logged while the appender is being
		// added.
		synchronized (lock)
		{
			COMM_LOG_FILE_PATH = commLogFilePath;
			File file = null;
			// commLogFilePath must not be null, or isEmpty throws NullPointerException.
			if (!COMM_LOG_FILE_PATH.isEmpty()){
				file = new File(COMM_LOG_FILE_PATH + System.getProperty("file.separator") + COMM_LOG_FILE_NAME);
			} else {
				file = new File(userHome + System.getProperty("file.separator") + STORAGE_SYSTEM_DIR + System.getProperty("file.separator") + COMM_LOG_FILE_NAME);
			}
			SimpleLayout layout = new SimpleLayout();
			try
			{
				// Renamed backups always go to the default storage directory, even when the
				// current log is elsewhere, e.g. user.home/.storage_system/CommLog_1.txt.
				String prefix= userHome + System.getProperty("file.separator") + STORAGE_SYSTEM_DIR + System.getProperty("file.separator")
				+ COMM_LOG_FILE_NAME_PREFIX;
				RollingFileAppender appender = new LHNRollingFileAppender(layout,
						file.getAbsolutePath(), prefix, COMM_LOG_FILE_NAME_CONNECTOR,
						COMM_LOG_FILE_NAME_SUFFIX);
				// With 4 backups, at most five files of about 20MB each are kept: CommLog.txt plus
				// CommLog_1.txt to CommLog_4.txt.
				appender.setMaxFileSize("20MB");
				appender.setMaxBackupIndex(4);
				// Each call adds one more appender and keeps the earlier ones, so every later
				// entry is written once per appender.
				logger.addAppender(appender);

				// ALL lets info, warn and error entries through.
				logger.setLevel(Level.ALL);
			}
			catch (IOException e)
			{
				// On failure no appender is added, and the caller is not told.
				e.printStackTrace();
			}
		}
	}

    /**
     * 
     * @return Instance of this
     */
    public static CmcCommFile get()
    {
        return instance;
    }

    /**
     * Returns at once if the communications log can be written to; otherwise
     * makes sure the default communications log file exists and is writable.
     * 
     * @throws IOException
     */
    public void open() throws IOException
    {
        if (canWriteToFile())
        {
            return;
        }

        openDefaultCommFile();
    }

    /**
     * Method which creates a file at the default communication log location.
     * 
     * @throws IOException
     */
    private void openDefaultCommFile() throws IOException
    {
        synchronized (lock)
        {
            // Read again at call time rather than taken from the field, so a null property is
            // caught here.
            String userHome = System.getProperty("user.home");

            if (userHome == null)
            {
                throw new IllegalStateException("System property user.home is undefined");
            }
            else
            {
                File file = new File(userHome + System.getProperty("file.separator") + STORAGE_SYSTEM_DIR + System.getProperty("file.separator") + COMM_LOG_FILE_NAME);
                // createNewFile does not create the .storage_system directory, so that directory
                // must already exist.
                if (file.exists() == false)
                {
                    if (file.createNewFile() == false)
                    {
                        throw new IOException("Could not write to the file " + file.getPath() + " because the file could not be created.");
                    }
                }
                if (file.canWrite() == false)
                {
                    throw new IOException("Could not write to the file " + file.getPath()
                            + " because this software does not have write permission.");
                }
            }
        }
    }

    /**
     * Writes the stack trace of a throwable to the communications log at error
     * level. Nothing is written if the throwable is null.
     * 
     * @param throwable
     */
    public void writeThrowable(Throwable throwable)
    {
        if (!canWriteToFile() || throwable == null)
        {
            return;
        }

        synchronized (lock)
        {
            // The whole trace is captured first so it is logged as one entry instead of one per
            // line.
            Writer result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            throwable.printStackTrace(printWriter);
            logger.error(result.toString());
        }
    }

    /**
     * Determines if the logging system is setup to write to files.
     * 
     * @return Always true.
     */
    public boolean canWriteToFile()
    {
        synchronized (lock)
        {
            return true;
        }
    }

    /**
     * Passes an empty string and the address of the remote source of the command
     * to {@link #writeStringWithNewLine(String, SocketAddress)}.
     * 
     * @param inComment
     *            Not used
     * @param inAddress
     *            The address to be used as context information to preceed every
     *            text write
     */
    public void writeHeaderBeforeCommand(String inComment, SocketAddress inAddress)
    {
        String header = "";
        writeStringWithNewLine(header, inAddress);
    }

    /**
     * Writes a string to the user's communications log file at info level,
     * preceded by the time, process, thread and remote address. Nothing is
     * written if the string is null or blank.
     * 
     * @param inString
     * @param inAddress
     */
    public void writeStringWithNewLine(String inString, SocketAddress inAddress)
    {
        synchronized (lock)
        {
            if (canWriteToFile() == false)
            {
                return;
            }

            if (inString != null && inString.trim().isEmpty() == false)
            {
                // Only a command that starts with this text is hidden. The same text later in the
                // string is logged as is.
                if (inString.indexOf("login:/") == 0)
                {
                    // This is a login command so don't write the user
                    // name and password to the log but tell the user what he probably
                    // already knows: that he logged in.
                    inString = "** Login information is hidden from this file **";
                }

                // Get thread ID
                String threadIdAsString = String.format("%07d", Thread.currentThread().getId());

                // Check if this thread is the event dispatch thread
                char eventThreadFlag = ' ';
                if (SwingUtilities.isEventDispatchThread())
                {
                    eventThreadFlag = 'e';
                }

                // Get the remote address as a context string
                String remoteAddress = "/???.???.???.???";
                // Placeholder keeps the column present when no address is known.
                if (inAddress != null)
                {
                    remoteAddress = inAddress.toString();
                }

                StringBuilder stringBuilder = new StringBuilder();
                // Entry layout is time, process, thread id and flag, then address and text, e.g.
                // thread 23 on the event thread gives "0000023e". Ids longer than seven digits are
                // not cut.
                stringBuilder.append(getFormattedTime(new GregorianCalendar()));
                stringBuilder.append(' ');
                stringBuilder.append(getProcessIdentifier());
                stringBuilder.append(' ');
                stringBuilder.append(threadIdAsString);
                stringBuilder.append(eventThreadFlag);
                stringBuilder.append(' ');
                stringBuilder.append(remoteAddress);
                stringBuilder.append(" - ");
                stringBuilder.append(inString);

                logger.info(stringBuilder.toString());
            }
        }
    }
    
    
    /**
     * <ul>
     *      <li> Used by the SV Upgrade Utility
     *      <li> Set log level for each log entry
     * </ul>
     * 
     * Writes a string to the user's communications log file at the given level
     * (INFO, WARN or ERROR). Nothing is written if the string is null or blank.
     * 
     * @param inString
     * @param inAddress
     */
  //Code base to write to log file for Upgrade Utility
	public void writeStringWithNewLineUpgrade(String inString, SocketAddress inAddress, String level){
	    // Level is matched ignoring case. A null level throws NullPointerException, and any other
	    // value writes nothing.
	    final String INFO = "INFO";
	    final String ERROR = "ERROR";
	    final String WARN = "WARN";
		synchronized (lock)
		{
			if (canWriteToFile() == false)
			{
				return;
			}
			
			if (inString != null && inString.trim().isEmpty() == false)
			{
				if (inString.indexOf("login:/") == 0)
				{
					// This is a login command so don't write the user
					// name and password to the log but tell the user what he probably
					// already knows: that he logged in.
					inString = "** Login information is hidden from this file **";
				}
				
				// Get thread ID
				String threadIdAsString = String.format("%07d", Thread.currentThread().getId());
				
				// Check if this thread is the event dispatch thread
				char eventThreadFlag = ' ';
				if (SwingUtilities.isEventDispatchThread())
				{
					eventThreadFlag = 'e';
				}
				
				// Get the remote address as a context string
				String remoteAddress = "SV Upgrade Utility";
				if (inAddress != null)
				{
					remoteAddress = inAddress.toString();
				}
				
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(getFormattedTime(new GregorianCalendar()));
				stringBuilder.append(' ');
				stringBuilder.append(getProcessIdentifier());
				stringBuilder.append(' ');
				stringBuilder.append(threadIdAsString);
				stringBuilder.append(eventThreadFlag);
				stringBuilder.append(' ');
				stringBuilder.append(remoteAddress);
				stringBuilder.append(" - ");
				stringBuilder.append(inString);
				
				// Reached only for non-blank text, so an unmatched level silently drops the entry.
				if(level.equalsIgnoreCase(INFO)){
					logger.info(stringBuilder.toString());
				}else if(level.equalsIgnoreCase(WARN)){
					logger.warn(stringBuilder.toString());
				}else if(level.equalsIgnoreCase(ERROR)){
					logger.error(stringBuilder.toString());
				}				
			}
		}
	}

    /**
     * Does nothing; there is no stream of its own to release.
     */
    public void close()
    {
        // canWriteToFile always returns true, so this method has no effect.
        if (canWriteToFile() == false)
        {
            return;
        }
    }

    /**
     * @return The process identifier, also known as a PID.
     */
    private String getProcessIdentifier()
    {
        if (jvmIdentifier == null)
        {
            jvmIdentifier = ManagementFactory.getRuntimeMXBean().getName();
        }

        // Fallback so the process column is never blank.
        if (jvmIdentifier == null || jvmIdentifier.trim().isEmpty())
        {
            jvmIdentifier = "CMC_Unknown";
        }

        return jvmIdentifier;
    }

    /**
     * @return character string containing the formatted time for the passed calendar
     *         object
     */
    private static String getFormattedTime(Calendar calendar)
    {
        // A new formatter on every call, because SimpleDateFormat is not thread-safe. The zone is
        // copied so 'z' names the calendar's own zone.
        SimpleDateFormat sdf = new SimpleDateFormat(CALENDAR_CHAR + " " + HOURS_24 + " z"); // 'z' is the time zone
                                                                                            // designation
        sdf.setTimeZone(calendar.getTimeZone());
        return sdf.format(calendar.getTime());
    }
}
