/*
 * Tests each formatter's shared "get" instance in both directions. String2Object parses text and
 * Object2String prints a value. The cases cover Chilean numbers (dots for thousands, comma for
 * decimals), several date and time layouts, hours, RUTs, yes/no values and padded text. A final
 * table loads every formatter by name and uses it as a displaytag ColumnDecorator, which must
 * format the same way and return null for null.
 */
package cl.pragma.util.pruebas;

import static org.junit.Assert.*;

import cl.pragma.util.Formatter;
import cl.pragma.util.Rut;
import cl.pragma.util.formatters.*;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.displaytag.decorator.ColumnDecorator;
import org.junit.Test;

public class FormattersTest {

	/**
	 * GregorianCalendar months start at 0, so 8 is September. Both dates use the default time
	 * zone.
	 */
	private static final Date FECHA = new GregorianCalendar(2026, 8, 18).getTime();
	private static final Date FECHA_HORA = new GregorianCalendar(2026, 8, 18, 14, 5, 9).getTime();

	/**
	 * Passes only if parsing throws an Exception. fail raises an AssertionError, which is an
	 * Error, so the catch does not swallow it.
	 */
	private static void falla(Formatter formatter, String valor) {
		try { formatter.String2Object(valor); fail(valor); } catch (Exception e) {}
	}

	@Test
	public void numerosChilenos() throws Exception {
		// assertEquals compares boxed objects here, so each formatter must also return the exact
		// type: Integer, Long, Double or BigDecimal.
		assertEquals(1234567, IntegerFormatter.get.String2Object("1.234.567"));
		assertEquals("1.234.567", IntegerFormatter.get.Object2String(1234567));
		assertEquals(1234567890123L, LongFormatter.get.String2Object("1.234.567.890.123"));
		assertEquals("1.234.567.890.123", LongFormatter.get.Object2String(1234567890123L));
		assertEquals("007", new LongFormatter().fillZeroes(7, 3));
		assertEquals("00042", new IntegerFormatter().fillZeroes(42, 5));
		assertEquals(1234567.5, DoubleFormatter.get.String2Object("1.234.567,5"));
		// Doubles show only the decimals they need, so 1000.0 prints as "1.000". BigDecimal keeps
		// its scale, so 1234.50 prints as "1.234,50". 1E+7 prints in full with grouping.
		assertEquals("1.234,5", DoubleFormatter.get.Object2String(1234.5));
		assertEquals("1.000", DoubleFormatter.get.Object2String(1000.0));
		assertEquals(new BigDecimal("1234.56"), BigDecimalFormatter.get.String2Object("1.234,56"));
		assertEquals("1.234,50", BigDecimalFormatter.get.Object2String(new BigDecimal("1234.50")));
		// A percentage is parsed as the number shown, not divided by 100, so "12,5%" is 12.5. The
		// percent sign is optional when parsing and always added when printing.
		assertEquals(12.5, PorcentajeFormatter.get.String2Object("12,5%"));
		assertEquals(1234.0, PorcentajeFormatter.get.String2Object("1.234"));
		assertEquals("12,5%", PorcentajeFormatter.get.Object2String(12.5));
		assertEquals("1.050%", PorcentajeFormatter.get.Object2String(1050.0));
		// Negative numbers keep their minus sign in front of the grouped digits.
		assertEquals("-123", IntegerFormatter.get.Object2String(-123));
		assertEquals("-123.456", LongFormatter.get.Object2String(-123456L));
		assertEquals("-123,5", DoubleFormatter.get.Object2String(-123.5));
		assertEquals("-100%", PorcentajeFormatter.get.Object2String(-100.0));
		assertEquals("12.345.678", DoubleFormatter.get.Object2String(12345678.0));
		assertEquals("12.345.678,9", DoubleFormatter.get.Object2String(DoubleFormatter.get.String2Object("12.345.678,9")));
		assertEquals("10.000.000", BigDecimalFormatter.get.Object2String(new BigDecimal("1E+7")));
		assertEquals("12.345.678%", PorcentajeFormatter.get.Object2String(12345678.0));
		// An empty string parses to null and a null value prints as null. A decimal comma is
		// rejected by the Integer formatter.
		assertNull(DoubleFormatter.get.String2Object(""));
		assertNull(IntegerFormatter.get.Object2String(null));
		falla(IntegerFormatter.get, "1,5");
	}

	@Test
	public void fechas() throws Exception {
		// Both '-' and '/' separators are accepted, but output always uses '-'.
		assertEquals(FECHA, FechaNumFormatter.get.String2Object("18-09-2026"));
		assertEquals(FECHA, FechaNumFormatter.get.String2Object("18/09/2026"));
		assertEquals("18-09-2026", FechaNumFormatter.get.Object2String(FECHA));
		assertEquals(FECHA, YYYYMMDDFormatter.get.String2Object("2026-09-18"));
		assertEquals("2026-09-18", YYYYMMDDFormatter.get.Object2String(FECHA));
		// Month-year text parses to the first day of that month.
		assertEquals(new GregorianCalendar(2026, 8, 1).getTime(), MMYYYYFormatter.get.String2Object("09-2026"));
		assertEquals("09-2026", MMYYYYFormatter.get.Object2String(FECHA));
		// The Excel formats put the month before the day.
		assertEquals(FECHA, FechaExcelFormatter.get.String2Object("09-18-2026"));
		assertEquals("09-18-2026", FechaExcelFormatter.get.Object2String(FECHA));
		assertEquals("18-09-2026 14:05:09", FechaHoraFormatter.get.Object2String(FECHA_HORA));
		assertEquals("18-09-2026 14:05", FechaHoraSinSegFormatter.get.Object2String(FECHA_HORA));
		assertEquals("09-18-2026 14:05", FechaExcelMinutosFormatter.get.Object2String(FECHA_HORA));
		assertEquals("09-18-2026 14:05:09", FechaExcelSegundosFormatter.get.Object2String(FECHA_HORA));
		assertNull(FechaExcelMinutosFormatter.get.String2Object("09-18-2026 14:05"));
		assertNull(FechaNumFormatter.get.String2Object(null));
		falla(FechaHoraFormatter.get, "18-09-2026 14:05:09");
		// Years such as 0999 and 3001 are rejected, and a month-year value without a separator
		// fails to parse.
		falla(FechaNumFormatter.get, "18-09-0999");
		falla(YYYYMMDDFormatter.get, "3001-01-01");
		falla(MMYYYYFormatter.get, "092026");
	}

	@Test
	public void validaFormatoDeFecha() {
		// 2024-02-29 passes because 2024 is a leap year, and the compact 20260918 is also
		// accepted. null counts as valid. The same day in 2026, month 13 and year 1499 fail.
		assertTrue(YYYYMMDDFormatter.get.validarFormato("2024-02-29"));
		assertTrue(YYYYMMDDFormatter.get.validarFormato("20260918"));
		assertTrue(YYYYMMDDFormatter.get.validarFormato(null));
		assertFalse(YYYYMMDDFormatter.get.validarFormato("2026-02-29"));
		assertFalse(YYYYMMDDFormatter.get.validarFormato("2026-13-01"));
		assertFalse(YYYYMMDDFormatter.get.validarFormato("1499-01-01"));
	}

	@Test
	public void horas() throws Exception {
		// "09:30" parses to the Long 930, with hours in the hundreds. Printing 930 gives "9:30",
		// while 5 prints as "00:05". A Date prints its hour and minute.
		assertEquals(930L, HHMMFormatter.get.String2Object("09:30"));
		assertEquals("9:30", HHMMFormatter.get.Object2String(930L));
		assertEquals("00:05", HHMMFormatter.get.Object2String(5));
		assertEquals("14:05", HHMMFormatter.get.Object2String(FECHA_HORA));
		Calendar hora = new GregorianCalendar();
		// String2Timestamp gives a time whose hour of day is 9 and minute is 30.
		hora.setTime(HHMMFormatter.get.String2Timestamp("09:30"));
		assertEquals(9, hora.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, hora.get(Calendar.MINUTE));
		// Parsing requires a two-digit hour and a colon, and String2Timestamp also rejects "930"
		// and "09-30".
		falla(HHMMFormatter.get, "9:30");
		falla(HHMMFormatter.get, "09.30");
		for (String malo : new String[] {"930", "09-30"}) {
			try { HHMMFormatter.get.String2Timestamp(malo); fail(malo); } catch (Exception e) {}
		}
	}

	@Test
	public void rutSiNoYTexto() throws Exception {
		assertEquals(Rut.get("12345678-5"), RutFormatter.get.String2Object("12.345.678-5"));
		// An Integer body gets its check digit added. A plain "12345678-5" string is reformatted
		// with dots.
		assertEquals("12.345.678-5", RutFormatter.get.Object2String(12345678));
		assertEquals("12.345.678-5", RutFormatter.get.Object2String("12345678-5"));
		// Only "Si" and "No" map to S and N. Lowercase "si" passes through unchanged.
		assertEquals("S", SiNoFormatter.get.String2Object("Si"));
		assertEquals("N", SiNoFormatter.get.String2Object("No"));
		assertEquals("si", SiNoFormatter.get.String2Object("si"));
		assertEquals("Si", SiNoFormatter.get.Object2String(Boolean.TRUE));
		// Booleans, numbers and y/n strings all map to Si or No, as these cases show. Any other
		// string comes back upper-cased, as "x" becomes "X".
		assertEquals("No", SiNoFormatter.get.Object2String(0.5));
		assertEquals("Si", SiNoFormatter.get.Object2String(new BigDecimal("2")));
		assertEquals("Si", SiNoFormatter.get.Object2String("y"));
		assertEquals("No", SiNoFormatter.get.Object2String("n"));
		assertEquals("X", SiNoFormatter.get.Object2String("x"));
		// fill pads to the given width on the chosen side. Object2String of null gives the text
		// "null", and String2Object returns its input.
		assertEquals("007", StringFormatter.get.fill("7", '0', 3, StringFormatter.LEFT));
		assertEquals("ab  ", StringFormatter.get.fill("ab", ' ', 4, StringFormatter.RIGHT));
		assertEquals("null", StringFormatter.get.Object2String(null));
		assertEquals("x", StringFormatter.get.String2Object("x"));
	}

	@Test
	public void decoraCeldasDeDisplaytag() throws Exception {
		Object[][] celdas = {
				{"IntegerFormatter", 1234567, "1.234.567"},
				{"LongFormatter", 1234567L, "1.234.567"},
				{"DoubleFormatter", 1234.5, "1.234,5"},
				{"BigDecimalFormatter", new BigDecimal("1234.5"), "1.234,5"},
				{"PorcentajeFormatter", 12.5, "12,5%"},
				{"FechaNumFormatter", FECHA, "18-09-2026"},
				{"YYYYMMDDFormatter", FECHA, "2026-09-18"},
				{"MMYYYYFormatter", FECHA, "09-2026"},
				{"FechaExcelFormatter", FECHA, "09-18-2026"},
				{"FechaHoraFormatter", FECHA_HORA, "18-09-2026 14:05:09"},
				{"FechaHoraSinSegFormatter", FECHA_HORA, "18-09-2026 14:05"},
				{"FechaExcelMinutosFormatter", FECHA_HORA, "09-18-2026 14:05"},
				{"FechaExcelSegundosFormatter", FECHA_HORA, "09-18-2026 14:05:09"},
				{"HHMMFormatter", 930, "9:30"},
				{"RutFormatter", Rut.get("12345678-5"), "12.345.678-5"},
				{"SiNoFormatter", Boolean.FALSE, "No"},
		};
		for (Object[] celda : celdas) {
			// Each class is loaded by simple name from the formatters package. newInstance needs a
			// public no-argument constructor, and the cast needs the class to be a
			// ColumnDecorator.
			ColumnDecorator decorador = (ColumnDecorator)
					Class.forName("cl.pragma.util.formatters." + celda[0]).newInstance();
			assertEquals(celda[2], decorador.decorate(celda[1]));
			assertNull(decorador.decorate(null));
		}
	}
}
