/*
 * Parses month-day-year text split by '-' into a Date and prints Date values as "MM-dd-yyyy".
 * Printing uses one static SimpleDateFormat shared by every caller, and decorate gives displaytag
 * the same text.
 */
package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import org.displaytag.decorator.ColumnDecorator;

public class FechaExcelFormatter implements Formatter, ColumnDecorator {
	public static final Formatter get = new FechaExcelFormatter();

	public Object String2Object(String valor) throws Exception {
			if (valor==null||valor.length()==0) return null;
			// se espera el formato mm-dd-yyyy
			int posPrimerGuion = valor.indexOf("-");
			int posSegundoGuion = valor.lastIndexOf("-");

			// Month is the text before the first '-', day lies between the first and last '-', and
			// year follows the last. Input without a '-' throws from substring.
			int mes = Integer.parseInt(valor.substring(0,posPrimerGuion));
			int dia = Integer.parseInt(valor.substring(posPrimerGuion+1,posSegundoGuion));
			int agno = Integer.parseInt(valor.substring(posSegundoGuion+1));
			// Years outside 1000..3000 throw a plain Exception. The calendar gets mes-1 because
			// its months count from 0.
			if(agno<1000||agno>3000) throw new Exception();
			return new GregorianCalendar(agno,mes-1,dia).getTime();
	}

  private static SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");

	public String Object2String(Object valor){
		if (valor==null) return null;
		// SimpleDateFormat is not thread-safe, so each call locks the shared static instance.
		synchronized(formatter) {
			return formatter.format( valor ) ;
		}
	}

  public final String decorate(Object columnValue){
    return Object2String(columnValue);
  }
}
