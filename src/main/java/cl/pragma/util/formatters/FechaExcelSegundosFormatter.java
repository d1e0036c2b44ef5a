/*
 * Formats Date values as "MM-dd-yyyy HH:mm:ss" through a static SimpleDateFormat locked per call,
 * for direct calls and displaytag columns. String2Object returns null for any input, and
 * getActionErrorKey returns null.
 */
package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;

import java.text.SimpleDateFormat;

import org.displaytag.decorator.ColumnDecorator;

public class FechaExcelSegundosFormatter implements Formatter, ColumnDecorator {
	public static final Formatter get = new FechaExcelSegundosFormatter();

	public Object String2Object(String valor) throws Exception {
		return null;
	}

  private static SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");

	public String Object2String(Object valor){
		if (valor==null) return null;
		synchronized(formatter) {
			return formatter.format( valor ) ;
		}
	}

	public String getActionErrorKey(){return null;}
  
  public final String decorate(Object columnValue){
    return Object2String(columnValue);
  }

}
