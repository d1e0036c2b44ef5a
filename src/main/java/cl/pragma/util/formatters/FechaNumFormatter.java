/*
 * Parses day-month-year text split by '-' or '/' into a Date and prints Date values as
 * "dd-MM-yyyy". Printing goes through a static SimpleDateFormat that each call locks, and decorate
 * gives displaytag the same text.
 */
package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import org.displaytag.decorator.ColumnDecorator;

public class FechaNumFormatter implements Formatter, ColumnDecorator {
	public static final Formatter get = new FechaNumFormatter();

	public Object String2Object(String valor) throws Exception {
			if (valor==null||valor.length()==0) return null;
			// se espera el formato dd-mm-yyyy
			int posPrimerGuion = valor.indexOf("-");
			int posSegundoGuion = valor.lastIndexOf("-");

			// '/' is tried only when the text has no '-' at all. Text mixing both separators keeps
			// the '-' positions.
			if (posPrimerGuion<0&&posSegundoGuion<0){
				posPrimerGuion = valor.indexOf("/");
				posSegundoGuion = valor.lastIndexOf("/");
			}

			int dia = Integer.parseInt(valor.substring(0,posPrimerGuion));
			int mes = Integer.parseInt(valor.substring(posPrimerGuion+1,posSegundoGuion));
			int agno = Integer.parseInt(valor.substring(posSegundoGuion+1));
			// Years outside 1000..3000 throw, and the month is passed as mes-1 because calendar
			// months start at 0. The calendar is lenient by default, so an overflowing day such as
			// 32 rolls into the next month instead of failing.
			if(agno<1000||agno>3000) throw new Exception();
			return new GregorianCalendar(agno,mes-1,dia).getTime();
	}

  private static SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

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
