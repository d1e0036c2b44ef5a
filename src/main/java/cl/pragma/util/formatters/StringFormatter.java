/*
 * Passes strings through unchanged both ways, except that null formats as "null". fill pads a
 * string with a character up to a length; this class is not a displaytag decorator.
 */
package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;

public class StringFormatter implements Formatter {
	public static final StringFormatter get = new StringFormatter();
	public static int LEFT = 0;
	public static int RIGHT = 1;

	public static StringFormatter getInstance() {
		return get;
	}

	public Object String2Object(String valor) throws Exception {
			return valor;
	}

	public String Object2String(Object valor){
		return valor==null?"null":valor.toString();
	}

	/**
	 * Any where other than RIGHT pads on the left, so fill("7",'0',3,LEFT) gives "007". Strings
	 * already at that length stay unchanged.
	 */
	public String fill(String str, char c, int length, int where){
		String res = str;
		for(int i=res.length();i<length;i++){
			if(where==RIGHT){
				res = res + c;
			}else{
				res = c+res;
			}
		}
		return res;
	}
}
