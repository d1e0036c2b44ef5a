/*
 * Parses digit text with '.' thousands separators into a Long and formats values with a '.' every
 * three digits from the right. fillZeroes left-pads a number with '0' to a width. get and
 * getInstance return one shared instance.
 */
package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;

import org.displaytag.decorator.ColumnDecorator;

public class LongFormatter implements Formatter, ColumnDecorator {
	public static final Formatter get = new LongFormatter();

	public static Formatter getInstance() {
		return get;
	}

	public Object String2Object(String valor) throws Exception {
			if (valor==null||valor.length()==0) return null;
			int tmp;
			// Each '.' after the first character is cut out before parsing, so "9.876.543" becomes
			// 9876543.
			while((tmp=valor.indexOf("."))>0){
				valor = valor.substring(0,tmp)+valor.substring(tmp+1);
			}
			return new Long(valor);
	}

	public String Object2String(Object valor){
		if (valor==null) return null;
		String s = valor.toString();
		int n = s.length();
		// n is fixed and dots go in right to left, so the positions stay valid. A '-' right before
		// a split point stops grouping: -1234 gives "-1.234".
		for(int i=3;i<n&&s.charAt(n-i-1)!='-';i+=3){
			s = s.substring(0,n-i)+"."+s.substring(n-i);
		}
		return s;
	}

	public String fillZeroes(long number,int cant){
		String res = ""+number;
		// fillZeroes(7,3) gives "007"; longer numbers are not truncated.
		for(int i=res.length();i<cant;i++) res = "0"+res;
		return res;
	}
  
  public final String decorate(Object columnValue){
    return Object2String(columnValue);
  }
}
