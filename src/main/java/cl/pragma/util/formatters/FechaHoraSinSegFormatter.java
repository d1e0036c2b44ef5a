/*
 * Formats Date values as "dd-MM-yyyy HH:mm" through one static SimpleDateFormat locked on each
 * call, also through decorate for displaytag. String2Object throws on every call, so this class
 * cannot be used for parsing.
 */
package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;

import java.text.SimpleDateFormat;

import org.displaytag.decorator.ColumnDecorator;

public class FechaHoraSinSegFormatter implements Formatter, ColumnDecorator {
	public static final Formatter get = new FechaHoraSinSegFormatter();

	public Object String2Object(String valor) throws Exception {
		throw new Exception();
	}

  private static SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");

	public String Object2String(Object valor){
		if (valor==null) return null;
		synchronized(formatter) {
			return formatter.format( valor ) ;
		}
	}

  public final String decorate(Object columnValue){
    return Object2String(columnValue);
  }
}
