/*
 * Formats Date values as "MM-dd-yyyy HH:mm" for direct calls and displaytag columns, through a
 * static SimpleDateFormat locked on each call. String2Object does no parsing and returns null for
 * any input.
 */
package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;

import java.text.SimpleDateFormat;

import org.displaytag.decorator.ColumnDecorator;

public class FechaExcelMinutosFormatter implements Formatter, ColumnDecorator {
	public static final Formatter get = new FechaExcelMinutosFormatter();

	public Object String2Object(String valor) throws Exception {
		return null;
	}

  private static SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy HH:mm");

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
