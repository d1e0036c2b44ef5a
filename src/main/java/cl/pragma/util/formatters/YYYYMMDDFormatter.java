/*
 * Reads and writes dates as year-month-day. String2Object parses dashed text into a Date, and
 * validarFormato checks dashed or undashed text for a date the calendar really has. Object2String
 * prints "yyyy-MM-dd" through a static SimpleDateFormat locked per call, and decorate gives
 * displaytag the same text.
 */
package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.displaytag.decorator.ColumnDecorator;

public class YYYYMMDDFormatter implements Formatter, ColumnDecorator {
	public static final YYYYMMDDFormatter get = new YYYYMMDDFormatter();

	public Object String2Object(String valor) throws Exception {
		if (valor==null||valor.length()==0) return null;
		// se espera el formato yyyy-mm-dd
		int posPrimerGuion = valor.indexOf("-");
		int posSegundoGuion = valor.lastIndexOf("-");

		int agno = Integer.parseInt(valor.substring(0,posPrimerGuion));
		int mes = Integer.parseInt(valor.substring(posPrimerGuion+1,posSegundoGuion));
		int dia = Integer.parseInt(valor.substring(posSegundoGuion+1));

		// Years outside 1000..3000 throw, and the month is passed zero-based.
		if(agno<1000||agno>3000) throw new Exception();
		return new GregorianCalendar(agno,mes-1,dia).getTime();
	}


	public boolean validarFormato(String valor){
		// Null or empty input counts as valid.
		if (valor==null||valor.length()==0) return true;

		// se espera el formato yyyy-mm-dd o yyyymmdd
		int posPrimerGuion = valor.indexOf("-");
		int posSegundoGuion = valor.lastIndexOf("-");
		// Dashes are removed only when the first '-' is past index 0. The later dash is deleted
		// first, because deleting the earlier one first would shift the later dash one place left.
		if(posPrimerGuion>0||posPrimerGuion>0){
			StringBuffer sb = new StringBuffer(valor);
			if(posSegundoGuion>=0) sb.deleteCharAt(posSegundoGuion);
			if(posPrimerGuion>=0) sb.deleteCharAt(posPrimerGuion);
			valor = sb.toString();
		}
		// The dash-free text is read by position: four year digits, two month digits, and the rest
		// as the day.
		int agno = Integer.parseInt(valor.substring(0,4));
		int mes = Integer.parseInt(valor.substring(4,6));
		int dia = Integer.parseInt(valor.substring(6));
		// Validation accepts years 1500..3000, unlike String2Object's 1000..3000 range.
		if(agno<1500||agno>3000) return false;
		GregorianCalendar gc = new GregorianCalendar(agno,mes-1,dia);
		// The lenient calendar rolls impossible dates forward, so month 2 with day 30 lands in
		// March and the field comparisons fail. Matching year, month and day means the date
		// exists.
		if (gc.get(Calendar.YEAR)!=agno) return false;
		if (gc.get(Calendar.MONTH)!=mes-1) return false;
		if (gc.get(Calendar.DATE)!=dia) return false;
		return true;
	}

  private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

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
