/*
 * Maps between "Si"/"No" display text and stored flags. Parsing turns "Si" into "S" and "No" into
 * "N" and passes other text through. Formatting accepts Boolean, numeric and letter forms.
 */
package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;

import java.math.BigDecimal;

import org.displaytag.decorator.ColumnDecorator;

public class SiNoFormatter implements Formatter, ColumnDecorator {
	public static final Formatter get = new SiNoFormatter();

	public Object String2Object(String valor) throws Exception {
			if (valor==null||valor.length()==0) return null;
			if ("Si".equals(valor)) return "S";
			if ("No".equals(valor)) return "N";
			return valor;
	}

	public String Object2String(Object valor){
		if (valor==null) return null;
		if(valor instanceof Boolean) return ((Boolean)valor).booleanValue()?"Si":"No";
		if(valor instanceof Integer) return ((Integer)valor).intValue()==0?"No":"Si";
		// Numbers are truncated to int before the zero test, so 0.4 shows "No" and 1.5 shows "Si".
		if(valor instanceof Double) return ((Double)valor).intValue()==0?"No":"Si";
		if(valor instanceof BigDecimal) return ((BigDecimal)valor).intValue()==0?"No":"Si";
		
		// Upper-casing lets "s" or "y" show "Si". Unmatched text comes back upper-cased, so "x"
		// gives "X".
		String s = valor.toString().toUpperCase();
		if ("S".equals(s)||"Y".equals(s)) return "Si";
		if ("N".equals(s)) return "No";
		return s;
	}

  public final String decorate(Object columnValue){
    return Object2String(columnValue);
  }
}
