/*
 * Converts text written with '.' thousands separators and ',' decimals into BigDecimal. Formatting
 * and the displaytag decorate hook both reuse DoubleFormatter's output.
 */
package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;

import java.math.BigDecimal;

import org.displaytag.decorator.ColumnDecorator;

public class BigDecimalFormatter implements Formatter, ColumnDecorator {
	public static final Formatter get = new BigDecimalFormatter();

	public Object String2Object(String valor) throws Exception {
			if (valor==null||valor.length()==0) return null;
			StringBuffer sb = new StringBuffer(valor);
			// Each '.' is deleted and each ',' becomes the decimal point, so "1.234,5" turns into
			// "1234.5" and then into BigDecimal 1234.5.
			for(int i=0;i<sb.length();i++){
				if(sb.charAt(i)=='.') sb.deleteCharAt(i);
				if(sb.charAt(i)==',') sb.setCharAt(i,'.');
			}
			return new BigDecimal(sb.toString());
	}

	public String Object2String(Object valor){
		return DoubleFormatter.get.Object2String(valor);
	}

  public final String decorate(Object columnValue){
    return Object2String(columnValue);
  }
}
