/*
 * Parses month-year text split by '-' into the Date of the first day of that month and prints Date
 * values as "MM-yyyy". Printing uses a static SimpleDateFormat locked per call, and decorate gives
 * displaytag the same output.
 */
package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import org.displaytag.decorator.ColumnDecorator;

public class MMYYYYFormatter implements Formatter, ColumnDecorator {
	public static final Formatter get = new MMYYYYFormatter();

	public Object String2Object(String valor) throws Exception {
			if (valor==null||valor.length()==0) return null;
			// se espera el formato mm-yyyy
			int posGuion = valor.indexOf("-");

			// Only the first '-' splits the text, so everything after it must parse as the year.
			// Text without a '-' throws from substring.
			int mes = Integer.parseInt(valor.substring(0,posGuion));
			int agno = Integer.parseInt(valor.substring(posGuion+1));
			if(agno<1000||agno>3000) throw new Exception();
			// The day is fixed at 1, and mes-1 converts to the calendar's zero-based months.
			return new GregorianCalendar(agno,mes-1,1).getTime();
	}

  private static SimpleDateFormat formatter = new SimpleDateFormat("MM-yyyy");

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
