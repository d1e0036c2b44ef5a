/*
 * Handles numbers with a '%' suffix. Parsing strips one trailing '%' and then swaps '.' and ','
 * into a Double. Formatting groups the integer part with '.', joins a fraction that is not "0" or
 * "00" with ',', and appends '%'.
 */
package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;

import java.math.BigDecimal;

import org.displaytag.decorator.ColumnDecorator;

public class PorcentajeFormatter implements Formatter, ColumnDecorator {
	public static final PorcentajeFormatter get = new PorcentajeFormatter();


	public Object String2Object(String valor) throws Exception {
		if (valor==null||valor.length()==0) return null;
		StringBuffer sb = new StringBuffer(valor);
		// Only a final '%' is removed: "12,5%" becomes "12,5", then "12.5", and parses as 12.5.
		if (sb.charAt(sb.length()-1)=='%'){
			sb.deleteCharAt(sb.length()-1);
		}
		for(int i=0;i<sb.length();i++){
			if(sb.charAt(i)=='.') sb.deleteCharAt(i);
			if(sb.charAt(i)==',') sb.setCharAt(i,'.');
		}
		return new Double(sb.toString());
	}

	public String Object2String(Object valor){
		if (valor==null) return null;
		String dec;
		String s = valor.toString();
		if(s.indexOf('E')>0) s = new BigDecimal(s).toPlainString();
		int n;

		// 12.5 prints "12,5%", 100.0 prints "100%", and 1234.0 prints "1.234%".
		if((n=s.indexOf("."))>0){
			dec = s.substring(n+1);
			if("0".equals(dec)||"00".equals(dec)){
				return poneMiles(s.substring(0,n))+"%";
			}else{
				return poneMiles(s.substring(0,n))+","+dec+"%";
			}
		}else
			return poneMiles(s)+"%";
	}

	private String poneMiles(String s){
		int i,n = s.length();
		for(i=3;i<n&&s.charAt(n-i-1)!='-';i+=3){
			s = s.substring(0,n-i)+"."+s.substring(n-i);
		}
		return s;
	}

  public final String decorate(Object columnValue){
    return Object2String(columnValue);
  }
}
