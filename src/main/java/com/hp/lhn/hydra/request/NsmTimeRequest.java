package com.hp.lhn.hydra.request;

import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;

import java.io.IOException;
import java.util.StringTokenizer;

/**
 * NSM Time Request implementation with NSM webservices.
 */
public class NsmTimeRequest implements HydraInvocation<Nsm.NsmTime> {
    private Nsm.NsmTime nsmTime = new Nsm.NsmTime();

    private final HydraAdapter ha;

    public NsmTimeRequest(HydraAdapter ha) {
        if (ha == null) {
            throw new IllegalArgumentException("The hydra adapter cannot be null");
        }

        this.ha = ha;
    }

    @Override
    public Nsm.NsmTime getResult() {
        return nsmTime;
    }

    @Override
    public void invocationRequest() throws IOException {
        // The time zone comes from its own request; the zone token inside the time string is not
        // used.
        ha.TimeZone.invocationRequest();
        nsmTime.setTimeZone(ha.TimeZone.getResult());
        ha.Time.invocationRequest();
        parseHydraTimeResult(ha.Time.getResult());
    }

    /**
     * Parses the month, day, hour, minute, second and year out of the hydra time result.
     *
     * @param timeStr the time string returned by hydra
     */
    private void parseHydraTimeResult(String timeStr) {
        // Splitting on both ':' and ' ' makes hour, minute and second separate tokens. The
        // expected order is weekday, month name, day, hour, minute, second, zone, year. Fewer
        // tokens throw NoSuchElementException, and non-numeric fields throw NumberFormatException.
        StringTokenizer st = new StringTokenizer(timeStr, ": ");

        //First token is skipped
        st.nextToken();

        //The month constants of java.util.Calendar begin with 0 (Jan=0 ... Dec=11),
        //so convert the name to a number, then subtract one.
        int month = convertMonthNameToNumber(st.nextToken()) - 1;
        // For example, "Mar" maps to 3 and is stored as 2. An unknown name maps to -1 and is
        // stored as -2.
        nsmTime.setMonth(month);

        //Day of month
        int day = Integer.parseInt(st.nextToken());
        nsmTime.setDay(day);

        //hour : minute : second
        int hour = Integer.parseInt(st.nextToken());
        nsmTime.setHour(hour);
        int min = Integer.parseInt(st.nextToken());
        nsmTime.setMin(min);
        int sec = Integer.parseInt(st.nextToken());
        nsmTime.setSec(sec);

        //Next token is the time zone - throw it away
        st.nextToken().trim();

        //Last in the equation is the year
        int year = Integer.parseInt(st.nextToken().trim());
        // The year is the last token read, and any tokens after it are ignored.
        nsmTime.setYear(year);
    }

    /**
     * Case-insensitive match on three-letter names only, returning 1 to 12. Anything else,
     * including full names like "March", gives -1.
     */
    private int convertMonthNameToNumber(String name) {
        int retVal = -1;

        if (name.equalsIgnoreCase("Jan")) {
            retVal = 1;
        } else if (name.equalsIgnoreCase("Feb")) {
            retVal = 2;
        } else if (name.equalsIgnoreCase("Mar")) {
            retVal = 3;
        } else if (name.equalsIgnoreCase("Apr")) {
            retVal = 4;
        } else if (name.equalsIgnoreCase("May")) {
            retVal = 5;
        } else if (name.equalsIgnoreCase("Jun")) {
            retVal = 6;
        } else if (name.equalsIgnoreCase("Jul")) {
            retVal = 7;
        } else if (name.equalsIgnoreCase("Aug")) {
            retVal = 8;
        } else if (name.equalsIgnoreCase("Sep")) {
            retVal = 9;
        } else if (name.equalsIgnoreCase("Oct")) {
            retVal = 10;
        } else if (name.equalsIgnoreCase("Nov")) {
            retVal = 11;
        } else if (name.equalsIgnoreCase("Dec")) {
            retVal = 12;
        }

        return retVal;
    }

}
