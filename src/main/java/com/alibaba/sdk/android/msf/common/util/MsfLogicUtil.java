/*
 * Lazily created singleton that checks login against the stored user record, plus a static string
 * join helper that needs no instance.
 */
package com.alibaba.sdk.android.msf.common.util;

import android.content.Context;

import com.alibaba.sdk.android.msf.common.db.PreHandler;

public class MsfLogicUtil {
	private static MsfLogicUtil instance;
	private MsfLogicUtil(){};
	
	public static MsfLogicUtil getInstance() {
		if(instance==null)
			instance = new MsfLogicUtil();
		return instance;
	}

    /**
     * Returns null for a null array and "" for an empty one. Null elements add no text, but their
     * separators remain, so {"a", null, "c"} joined with ',' gives "a,,c".
     */
    public static String stringJoin(String[] s, char with) 
    { 
      String result = null; 
      if (s == null) 
       result = null; 
      else 
      { 
       int l = s.length; 
       //-------------------预估长度，借用StringBuffer 
       int len = 0; 
       if (l == 0) 
        len = 0; 
       else 
       { 
        int se; 
        if (s[0] == null) 
         se = 16; 
        else 
         se = s[0].toString().length(); 
        // Capacity guess: the count times (first element length + 1), using 16 when the first
        // element is null; {"ab","c"} gives 2 * 3 = 6.
        len = l * (se + 1); 
       } 
       //-------------------定义一个StringBuffer 
       StringBuffer sb = new StringBuffer(len); 
       for (int i = 0; i < l; i++) 
       { 
        if (i > 0) 
         sb.append(with); 
        if (s[i] != null) 
         sb.append(s[i]); 
       }
       result = sb.toString(); 
      }
      return result; 
    } 
    
    /**
     * True only when the stored user object reports that it has its required parameters.
     */
    public boolean checkLogin(Context context) {
		if (PreHandler.getUserDTO(context).containMustPrarm())
			return true;
		return false;
	}
    
}
