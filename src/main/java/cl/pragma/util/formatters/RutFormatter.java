/*
 * Hands both directions to Rut. Parsing passes the text to Rut.get. Formatting returns
 * getFormateado from a Rut used as is, from one built from an Integer's int value, or from one
 * built from any other value's toString. decorate serves displaytag.
 */
package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;
import cl.pragma.util.Rut;

import org.displaytag.decorator.ColumnDecorator;

public class RutFormatter implements Formatter, ColumnDecorator {
	public static final Formatter get = new RutFormatter();

	public Object String2Object(String valor) throws Exception {
			return Rut.get(valor);
	}

	public String Object2String(Object valor){
		if (valor==null) return null;
		if(valor instanceof Rut) return((Rut)valor).getFormateado();
		if(valor instanceof Integer) return Rut.get(((Integer)valor).intValue()).getFormateado();
		return Rut.get(valor.toString()).getFormateado();
	}
	
  public final String decorate(Object columnValue){
    return Object2String(columnValue);
  }
}
