/*
 * Process-wide static state shared by the screens: user accounts, the list of scanned Wi-Fi SSIDs,
 * and per-device tables for two device families. EMCTM1 tables are indexed [device] or
 * [device][timer], with up to 8 devices and 5 timers each. EMCTM8 tables are indexed
 * [device][port], with up to 8 devices and 8 ports each. Callers such as Fragment_SPO1 read and
 * write these arrays directly by device and port index, with no locking or bounds checks.
 */
package com.pelnetix.http_request_app;

public class Global {
    /**
     * This caps listSSID, so at most 16 scanned names can be kept.
     */
    public static final int MAX_SSID_IN_LIST = 16;

    public static int enableAutoLogin = 0; //1: automatically login with last active account, 0: not login automatically
    /**
     * This counts the configured accounts. Slots user1 to user5 start as null and are unused until
     * set.
     */
    public static int numUser = 1;
    public static String userActive_username = "Admin",userActive_password = "123456";
    public static String masterAdmin_username = "MasterAdmin",masterAdmin_password = "MASTER_ADMIN_PASSWORD";
    public static String admin_username = "Admin",admin_password = "123456";
    public static String user1_username = null,user1_password = null;
    public static String user2_username = null,user2_password = null;
    public static String user3_username = null,user3_password = null;
    public static String user4_username = null,user4_password = null;
    public static String user5_username = null,user5_password = null;

    /**
     * Only listSSID[0] to listSSID[numSSIDInList - 1] hold valid names; readers loop up to this
     * count, not to the array length.
     */
    public static int numSSIDInList = 0;
    public static String[] listSSID = new String[MAX_SSID_IN_LIST];

    /**
     * These are tables for single-output devices, each row indexed by device number from 0 to
     * MAX_DEV_EMCTM1 - 1.
     */
    public static class EMCTM1{
        public static final int MAX_DEV_EMCTM1 = 8;
        /**
         * This is the second dimension of the timer tables, so each device has slots 0 to 4.
         */
        public static final int MAX_NUM_TIMER = 5;
        public static int numDev = 0;
        public static int[] registered = new int[MAX_DEV_EMCTM1];
        public static String[] phoneNumber = new String[MAX_DEV_EMCTM1];
        public static String[] wifiSSID = new String[MAX_DEV_EMCTM1];
        public static String[] wifiPassword = new String[MAX_DEV_EMCTM1];
        public static String[] serialDev = new String[MAX_DEV_EMCTM1];
        public static String[] nameDev = new String[MAX_DEV_EMCTM1];
        public static String[] nameIcon = new String[MAX_DEV_EMCTM1];

        public static int[] numTimerDev = new int[MAX_DEV_EMCTM1];
        /**
         * Timer enables and times are kept as strings, while the weekday repeat flags are ints,
         * each indexed [device][timer].
         */
        public static String[][] enableTimer = new String[MAX_DEV_EMCTM1][MAX_NUM_TIMER];
        public static String[][] timeOn = new String[MAX_DEV_EMCTM1][MAX_NUM_TIMER];
        public static String[][] timeOff = new String[MAX_DEV_EMCTM1][MAX_NUM_TIMER];
        public static int[][] repeatMon = new int[MAX_DEV_EMCTM1][MAX_NUM_TIMER];
        public static int[][] repeatTue = new int[MAX_DEV_EMCTM1][MAX_NUM_TIMER];
        public static int[][] repeatWed = new int[MAX_DEV_EMCTM1][MAX_NUM_TIMER];
        public static int[][] repeatThu = new int[MAX_DEV_EMCTM1][MAX_NUM_TIMER];
        public static int[][] repeatFri = new int[MAX_DEV_EMCTM1][MAX_NUM_TIMER];
        public static int[][] repeatSat = new int[MAX_DEV_EMCTM1][MAX_NUM_TIMER];
        public static int[][] repeatSun = new int[MAX_DEV_EMCTM1][MAX_NUM_TIMER];

        public static int[] isButtonOn = new int[MAX_DEV_EMCTM1];
        public static int[] countDelay = new int[MAX_DEV_EMCTM1];
        public static int[] phoneS = new int[MAX_DEV_EMCTM1];
        public static int[] devS = new int[MAX_DEV_EMCTM1];
    }

    /**
     * These are tables for eight-port devices. Fragment_SPO1 reads them with
     * MainControl_EMCTM8.curDevID as the device index and 0 to 7 as the port.
     */
    public static class EMCTM8{
        public static final int MAX_DEV_EMCTM8 = 8;
        /**
         * This sets the second dimension of every port table and the length of
         * Fragment_SPO1.btnToggle.
         */
        public static final int MAX_DEV_EMCTM8_PORT = 8;
        public static int numDev = 0;
        public static int[] registered = new int[MAX_DEV_EMCTM8];
        public static String[] phoneNumber = new String[MAX_DEV_EMCTM8];
        public static String[] wifiSSID = new String[MAX_DEV_EMCTM8];
        public static String[] wifiPassword = new String[MAX_DEV_EMCTM8];
        public static String[] serialDev = new String[MAX_DEV_EMCTM8];
        public static String[] nameDev = new String[MAX_DEV_EMCTM8];
        public static String[] nameIcon = new String[MAX_DEV_EMCTM8];
        public static int[] numDevPort = new int[MAX_DEV_EMCTM8];
        /**
         * This holds the label text for each port; Fragment_SPO1 shows row curDevID, entries 0 to
         * 7.
         */
        public static String[][] namePort = new String[MAX_DEV_EMCTM8][MAX_DEV_EMCTM8_PORT];
        public static String[][] nameIconPort = new String[MAX_DEV_EMCTM8][MAX_DEV_EMCTM8_PORT];

        /**
         * There is one schedule per port here, not several timers per device as in EMCTM1.
         */
        public static String[][] enableTimerPort = new String[MAX_DEV_EMCTM8][MAX_DEV_EMCTM8_PORT];
        public static String[][] timeOnPort = new String[MAX_DEV_EMCTM8][MAX_DEV_EMCTM8_PORT];
        public static String[][] timeOffPort = new String[MAX_DEV_EMCTM8][MAX_DEV_EMCTM8_PORT];

        public static int[][] repeatMon = new int[MAX_DEV_EMCTM8][MAX_DEV_EMCTM8_PORT];
        public static int[][] repeatTue = new int[MAX_DEV_EMCTM8][MAX_DEV_EMCTM8_PORT];
        public static int[][] repeatWed = new int[MAX_DEV_EMCTM8][MAX_DEV_EMCTM8_PORT];
        public static int[][] repeatThu = new int[MAX_DEV_EMCTM8][MAX_DEV_EMCTM8_PORT];
        public static int[][] repeatFri = new int[MAX_DEV_EMCTM8][MAX_DEV_EMCTM8_PORT];
        public static int[][] repeatSat = new int[MAX_DEV_EMCTM8][MAX_DEV_EMCTM8_PORT];
        public static int[][] repeatSun = new int[MAX_DEV_EMCTM8][MAX_DEV_EMCTM8_PORT];

        public static int[][] isButtonOn = new int[MAX_DEV_EMCTM8][MAX_DEV_EMCTM8_PORT];
        /**
         * Fragment_SPO1 resets entry [curDevID][0] to 0 whenever the port-0 toggle is clicked.
         */
        public static int[][] countDelay = new int[MAX_DEV_EMCTM8][MAX_DEV_EMCTM8_PORT];
        public static int[][] phoneS = new int[MAX_DEV_EMCTM8][MAX_DEV_EMCTM8_PORT];
        public static int[][] devS = new int[MAX_DEV_EMCTM8][MAX_DEV_EMCTM8_PORT];
    }
}
