/*
 * Tests RUT parsing, formatting, check-digit computation, equality and rejection of bad input,
 * through the static Rut.get factories.
 */
package cl.pragma.util.pruebas;

import static org.junit.Assert.*;

import cl.pragma.util.Rut;
import cl.pragma.util.Rut.RutDvException;
import cl.pragma.util.Rut.RutFormatException;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class RutTest {

	@Test
	public void parseaFormateaYCompara() {
		Rut rut = Rut.get("12.345.678-5");
		assertEquals(Integer.valueOf(12345678), rut.getRut());
		assertEquals("12.345.678-5", rut.getFormateado());
		assertEquals("12345678-5", rut.getSinFormato());
		assertEquals("5", Rut.get(Integer.valueOf(12345678)).getDv());
		assertEquals(rut, Rut.get(12345678, "5"));
		assertFalse(rut.equals(Rut.get(Integer.valueOf(11111111))));
		// Equal RUTs built different ways must also hash alike, which the one-element HashSet
		// shows.
		assertEquals(1, new HashSet<Rut>(Arrays.asList(rut, Rut.get(12345678, "5"))).size());
	}

	@Test
	public void digitoVerificadorKYCero() {
		// 10000013 gets the digit K and 10000004 gets 0. A lowercase k in text is accepted and
		// printed uppercase, and a short body such as 123 prints without dots.
		assertEquals("K", Rut.calcularDv(10000013));
		assertEquals("0", Rut.calcularDv(10000004));
		assertEquals("1.000.005-K", Rut.get("1.000.005-k").getFormateado());
		assertEquals("10.000.004-0", Rut.get("10000004-0").getFormateado());
		assertEquals("123-6", Rut.get(Integer.valueOf(123)).getFormateado());
	}

	@Test
	public void erroresDeDigitoYDeFormato() {
		assertNull(Rut.get((String) null));
		assertNull(Rut.get(""));
		assertNull(Rut.get((Integer) null));
		try { Rut.get("12.345.678-4"); fail(); } catch (RutDvException e) {}
		try { Rut.get("123456785"); fail(); } catch (RutFormatException e) {}
		// With a separate digit argument, a wrong digit and a lowercase "k" raise
		// RutFormatException rather than RutDvException. A body of 0 is rejected too.
		try { Rut.get(12345678, "4"); fail(); } catch (RutFormatException e) {}
		try { Rut.get(1000005, "k"); fail(); } catch (RutFormatException e) {}
		try { Rut.get(Integer.valueOf(0)); fail(); } catch (RutFormatException e) {}
	}
}
