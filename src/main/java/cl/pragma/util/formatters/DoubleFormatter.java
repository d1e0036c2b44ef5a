/*
 * Parses text with '.' thousands and ',' decimal separators into a Double and formats numbers back
 * in that style. Object2String groups the integer part through poneMiles, and decorate hands the
 * same text to displaytag columns. The shared get instance is also what BigDecimalFormatter
 * formats with.
 */
package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;

import java.math.BigDecimal;

import org.displaytag.decorator.ColumnDecorator;

public class DoubleFormatter implements Formatter, ColumnDecorator {
	public static final DoubleFormatter get = new DoubleFormatter();

	public Object String2Object(String valor) throws Exception {
		if (valor==null||valor.length()==0) return null;
		StringBuffer sb = new StringBuffer(valor);
		for(int i=0;i<sb.length();i++){
			if(sb.charAt(i)=='.') sb.deleteCharAt(i);
			if(sb.charAt(i)==',') sb.setCharAt(i,'.');
		}
		return new Double(sb.toString());
	}

	/**
	 * Splits toString() at '.', with exponent form first written out in plain digits. A "0" or
	 * "00" fraction is dropped, otherwise it follows a ','. 1234.5 gives "1.234,5" and 1000.0
	 * gives "1.000".
	 */
	public String Object2String(Object valor){
		if (valor==null) return null;
		String dec;
		String s = valor.toString();
		// A Double such as 1.0E7 prints in exponent form, and toPlainString turns it into
		// "10000000" before the split at '.'.
		if(s.indexOf('E')>0) s = new BigDecimal(s).toPlainString();
		int n;

		if((n=s.indexOf("."))>0){
			dec = s.substring(n+1);
			if("0".equals(dec)||"00".equals(dec)){
				return poneMiles(s.substring(0,n));
			}else{
				return poneMiles(s.substring(0,n))+","+dec;
			}
		}else
			return poneMiles(s);
	}

	private String poneMiles(String s){
		int i,n = s.length();
		// n keeps the original length and dots go in right to left, so earlier split points stay
		// valid: "1234567" becomes "1.234.567". A '-' just before a split point ends the loop, so
		// "-123" gets no separator.
		for(i=3;i<n&&s.charAt(n-i-1)!='-';i+=3){
			s = s.substring(0,n-i)+"."+s.substring(n-i);
		}
		return s;
	}

	public final String decorate(Object columnValue){
		return Object2String(columnValue);
	}
}
