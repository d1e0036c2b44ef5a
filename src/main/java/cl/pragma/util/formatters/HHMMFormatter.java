/*
 * Turns "HH:mm" text into a Long of its four digits (String2Object) or into a Timestamp for today
 * at that hour and minute (String2Timestamp). Object2String prints hour-minute numbers, Date
 * values, or any other value's toString. Dates go through a static SimpleDateFormat locked per
 * call, and decorate serves displaytag.
 */
package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.displaytag.decorator.ColumnDecorator;

public class HHMMFormatter implements Formatter, ColumnDecorator {
	public static final HHMMFormatter get = new HHMMFormatter();

	public Object String2Object(String valor) throws Exception {
			if (valor==null||valor.length()==0) return null;
			int largo = 5;
			int puntos = 2;
			if(valor.length()!=largo) throw new Exception();
			if(valor.charAt(puntos)!=':') throw new Exception();
			// The colon is dropped and the remaining digits are read as one number, so "08:30"
			// yields 830.
			return new Long(valor.substring(0,puntos)+valor.substring(puntos+1));
	}
	
	public Timestamp String2Timestamp(String valor) throws Exception {
		if (valor==null||valor.length()==0) return null;
		int largo = 5;
		int puntos = 2;
		if(valor.length()!=largo) throw new Exception();
		if(valor.charAt(puntos)!=':') throw new Exception();

		int h = Integer.parseInt(valor.substring(0,puntos));
		int m = Integer.parseInt(valor.substring(puntos+1));
		// The calendar starts at the current moment and only hour and minute are replaced, so the
		// date, seconds and milliseconds stay those of now.
		GregorianCalendar gc = new GregorianCalendar();
		gc.set(Calendar.HOUR_OF_DAY,h);
		gc.set(Calendar.MINUTE,m);
		return new Timestamp(gc.getTime().getTime());
	}

  private static SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

	public String Object2String(Object valor){
		if (valor==null) return null;
		if( valor instanceof Long || valor instanceof Integer || valor instanceof BigDecimal ){
			String s = valor.toString();
			if(s.length()==0) return "00:00";
			if(s.length()==1) return "00:0"+s;
			if(s.length()==2) return "00:"+s;
			// The last two digits become the minutes: 830 gives "8:30", 1245 gives "12:45", and a
			// single digit 5 gives "00:05".
			int puntos = s.length()-2;
			return s.substring(0,puntos)+":"+s.substring(puntos);
		}
		if (valor instanceof Date){
			synchronized(formatter) {
				return formatter.format( valor ) ;
			}
		}
		return valor.toString();
	}
	
  public final String decorate(Object columnValue){
    return Object2String(columnValue);
  }
	
}
