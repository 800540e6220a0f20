/*
 * Holds the string constants the app shares: SharedPreferences keys, gateway request and response
 * addresses, and a query-string template with angle-bracket placeholders. It also has a few
 * non-final static fields that any class can reassign, and a helper that joins a string array with
 * commas while skipping null and empty items.
 */
package info.androidhive.slidingmenu;

public class Apputils {
	
	public static final String USERID_PREFERENCE = "userid";
	public static final String PASSWORD_PREFERENCE = "password";
	public static final String MODE_PREFERENCE = "modevalue";
	public static final String AUTHNO_PREFERENCE = "authno";
	public static final String GATEWAY_NUMBER_PREFERENCE = "gatewaynumber";
	
	public static String GATEWAY_Status_PREFERENCE ="gatewayststusnumber";
	public static final String GATWAY_NUMBERS_LIST_PEFERENCE ="all_gatewaynumbers";
	public static final String REMEMBER_PREFERENCE= "rememberme";
	
	public static final String   REQUEST_URL_PARAMETERS ="http://gprs-gateway.example/requestform.aspx";
	public static final String   RESPONSE_URL_PARAMETERS ="http://gprs-gateway.example/responseform.aspx";
	//userid=<uid>&password=<pass>&authno=<auth>&reqcommand=<msg>&sourceref=<sref>
	public static final String   PASS_PARAMETERS ="userid=<uid>&password=<pass>&authno=<auth>&reqcommand=<msg>&sourceref=<sref>";
	public static int pagepos =0;
	
	// GTALK_CONSTANTS
	public static String GTALK_ID ="gtalk.user@mail.example";
	public static String GTALK_PASSWORD_PREFENCE ="gtalkpass";
	public static final String GTALK_USERID_PREFERENCE = "gtalkuser";
    public static final String GTALK_RECIPIENT_PREFERENCE = "gtalkrecipient";
    
     /**
      * Two numbers kept in one comma-separated string, the same shape that arrayToString produces.
      */
     public static String SERVER_NO ="9000000001,9000000002";
    
    
    /** Array To String Method  
     * Joins the non-empty items with commas; an empty array gives "".
     * */
    
		public static String arrayToString(String[] a) {
		 
			StringBuilder result = new StringBuilder();
			int i = 0;
			String joined;
			// An empty array returns "" at once; a null array throws NullPointerException when
			// a.length is read.
			if (i >= a.length) {
				joined = result.toString();
			} else {
				// First
				if (i == 0 && a[i] != null && !a[i].equals("")) {
					result.append(a[i]);
				}
				// Rest
				for (i++; i < a.length; i++) {
					if (a[i] != null && !a[i].equals("")) {
						// A comma goes in only once something has been appended, so {"", "x",
						// null, "y"} gives "x,y" with no leading comma.
						result.append((result.length() > 0 ? "," : "") + a[i]); //SEPARATOR
					}
				}
				joined = result.toString();
			}
		    
		    return joined; 
		  }
		
		
	

}
