/*
 * Holds app-wide constants: the request base URL, preference keys for the client id and a
 * temporary account, and a nested table of numeric result codes.
 */
package com.e1858.building;

public class AppConstants {
      /**
       * Built once when the class loads: the server root comes from the system property
       * mjmh.server, or the default if that is unset. The string ends in type=, so whatever is
       * appended becomes that query value.
       */
      public static final  String BASE_URL = System.getProperty("mjmh.server", "https://api.example:8445/") + "api/Building/operation.do?type=" ;

    //客户端id
    public static  String CLIENT_ID_KEY = "ClientId";

    //空账号
    public static String TEMP_ACCOUNT_KEY = "tempAccount";

    //空账号的密码的MD5值
    public static String TEMP_MD5_PWD_KEY = "tempMd5Pwd";

    /*请求结果*/
   public static class ResultCode {

        /**
         * These are boxed Integer constants, so == compares references; use equals or intValue to
         * compare codes.
         */
        public static final Integer CODE_NEGATIVE_2 = -2;
        public static final Integer CODE_NEGATIVE_1 = -1;
        public static final Integer CODE_0 = 0;
        public static final  Integer CODE_1 = 1;

        public static final  Integer CODE_2 = 2;

        public static final  Integer CODE_3 = 3;
        public static final  Integer CODE_4 = 4;
        public static final  Integer CODE_5 = 5;
        public static final  Integer CODE_6 = 6;
        public static final  Integer CODE_7 = 7;
        public static final  Integer CODE_8 = 8;

        public static  final  Integer CODE_10 = 10;

        public static final Integer CODE_11 = 11 ;
        public static final Integer CODE_12 = 12 ;
        public static final Integer CODE_13 = 13 ;
        public static final Integer CODE_14 = 14 ;
        public static final Integer CODE_15 = 15 ;
        public static final Integer CODE_16 = 16 ;

        public static final Integer CODE_17 = 17 ;

        public static  final  Integer CODE_18 = 18;

    }
}
