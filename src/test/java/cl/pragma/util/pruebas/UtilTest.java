/*
 * Tests classpath lookup, X509 certificate checking, file reading and writing, the prebuilt Option
 * lists and typed reading of a properties file. The file test also counts open file descriptors
 * before and after several reads. The configuration tests require every failure to raise a
 * RuntimeException whose message names the file or key involved.
 */
package cl.pragma.util.pruebas;

import static org.junit.Assert.*;

import cl.pragma.util.BuscarEnClasspath;
import cl.pragma.util.CertificadoX509;
import cl.pragma.util.FileUtil;
import cl.pragma.util.Option;
import cl.pragma.util.PragmaConfig;
import cl.pragma.util.Rut;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class UtilTest {

	/**
	 * Uses the platform default charset. The text is plain ASCII and must match the classpath
	 * resource datos/texto.txt byte for byte.
	 */
	private static final byte[] TEXTO = "contenido de prueba\n".getBytes();

	@Test
	public void buscaEnElClasspath() throws Exception {
		assertArrayEquals(TEXTO, FileUtil.leer(BuscarEnClasspath.buscar("datos/texto.txt")));
		// The two-argument form joins folder and name, with or without a trailing slash on the
		// folder.
		assertEquals(BuscarEnClasspath.buscar("datos/texto.txt"), BuscarEnClasspath.buscar("datos", "texto.txt"));
		assertEquals(BuscarEnClasspath.buscar("datos/texto.txt"), BuscarEnClasspath.buscar("datos/", "texto.txt"));
		try { BuscarEnClasspath.buscar("no/existe.txt"); fail(); } catch (FileNotFoundException e) {}
	}

	@Test
	public void validaCertificadoX509() throws Exception {
		// A PEM resource validates. Plain text and null give false rather than throwing.
		assertTrue(new CertificadoX509(FileUtil.leer(BuscarEnClasspath.buscar("certificado.pem"))).esValidoX509());
		assertFalse(new CertificadoX509(TEXTO).esValidoX509());
		assertFalse(new CertificadoX509(null).esValidoX509());
	}

	@Test
	public void leeYGuardaArchivos() throws Exception {
		File archivo = File.createTempFile("util", ".bin");
		archivo.deleteOnExit();
		byte[] grande = new byte[3000];
		// The cast to byte wraps every 256, so the 3000 bytes cycle through all byte values.
		for (int i = 0; i < grande.length; i++) grande[i] = (byte) i;
		FileUtil.guardar(archivo.getPath(), new ByteArrayInputStream(grande));
		assertArrayEquals(grande, FileUtil.leer(archivo.getPath()));
		assertArrayEquals(grande, FileUtil.leer(archivo.toURI().toURL()));
		// Writing the shorter TEXTO over the 3000 bytes must leave exactly TEXTO, so guardar
		// replaces the old content.
		FileUtil.guardar(archivo, TEXTO);
		assertArrayEquals(TEXTO, FileUtil.leer(archivo));
		FileUtil.guardar(archivo.getPath(), grande);
		assertArrayEquals(grande, FileUtil.leer(archivo));
		assertNull(FileUtil.leer((InputStream) null));
		// If any of the three reads left its stream open, the descriptor count would grow.
		long abiertos = abiertos();
		FileUtil.leer(archivo.getPath());
		FileUtil.leer(archivo);
		FileUtil.leer(archivo.toURI().toURL());
		assertEquals(abiertos, abiertos());
	}

	private static long abiertos() {
		// The cast works only on JVMs whose bean is a
		// com.sun.management.UnixOperatingSystemMXBean, and throws ClassCastException elsewhere.
		return ((com.sun.management.UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
	}

	/**
	 * Joins the codes with single spaces. The trim drops the space after the last code.
	 */
	private static String codigos(List opciones) {
		StringBuilder sb = new StringBuilder();
		for (Object o : opciones) sb.append(((Option) o).getCodigo()).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void opcionesOrdenadasPorCodigo() {
		Vector meses = Option.getMeses();
		assertEquals(12, meses.size());
		assertEquals("Enero", ((Option) meses.get(0)).getNombre());
		assertEquals("Diciembre", ((Option) meses.get(11)).getNombre());
		int actual = new GregorianCalendar().get(Calendar.YEAR);
		// With argument 4, the list has 9 years and starts two years before the current one.
		Vector annos = Option.getAnnos(4);
		assertEquals(9, annos.size());
		assertEquals("" + (actual - 2), ((Option) annos.get(0)).getCodigo());
		assertEquals("true false", codigos(Option.getTrueFalse()));
		List opciones = new Vector(Option.getCeroUno());
		opciones.addAll(Option.getSiNo());
		// Options sort by code as text, so digits come before capitals: 0 1 N S.
		Collections.sort(opciones);
		assertEquals("0 1 N S", codigos(opciones));
	}

	@Test
	public void leeConfiguracionTipada() {
		PragmaConfig config = new PragmaConfig("prueba.properties");
		assertEquals("hola", config.string("texto"));
		// The comma-separated value comes back as the single element "a, b".
		assertEquals(Arrays.asList("a, b"), config.stringVector("lista"));
		assertEquals(42, config.intValue("entero"));
		assertEquals(Integer.valueOf(42), config.intValueObj("entero"));
		assertEquals(9000000000L, config.longValue("largo"));
		assertEquals(Long.valueOf(9000000000L), config.longValueObj("largo"));
		assertEquals(1.5, config.doubleValue("decimal"), 0);
		assertEquals(new GregorianCalendar(2026, 8, 18).getTime(), config.date("fecha"));
		assertEquals(Rut.get("12345678-5"), config.rut("rut"));
		assertArrayEquals(TEXTO, config.bytes("archivo"));
		assertEquals(TEXTO.length, config.fileTmp("archivo").length());
	}

	/**
	 * Passes only on a RuntimeException whose message contains every given name. The
	 * AssertionError from fail is not a RuntimeException, so it is not caught.
	 */
	private static void fallaNombrando(Runnable lectura, String... nombres) {
		try {
			lectura.run();
			fail();
		} catch (RuntimeException e) {
			for (String nombre : nombres) assertTrue(e.getMessage(), e.getMessage().contains(nombre));
		}
	}

	@Test
	public void configuracionVaciaFaltanteOMala() {
		final PragmaConfig config = new PragmaConfig("prueba.properties");
		// An empty value gives null for String and boxed reads. The primitive intValue cannot
		// return null, so it throws instead.
		assertNull(config.string("vacio"));
		assertNull(config.intValueObj("vacio"));
		assertNull(config.longValueObj("vacio"));
		fallaNombrando(() -> config.intValue("vacio"), "prueba.properties", "vacio");
		fallaNombrando(() -> config.string("falta"), "prueba.properties", "falta");
		fallaNombrando(() -> config.intValueObj("malo"), "prueba.properties", "malo");
		fallaNombrando(() -> config.longValue("malo"), "malo");
		fallaNombrando(() -> config.doubleValue("malo"), "malo");
		fallaNombrando(() -> config.date("malo"), "malo");
		fallaNombrando(() -> config.rut("malo"), "malo");
		// The error message for bytes names both the key and its value.
		fallaNombrando(() -> config.bytes("texto"), "texto", "hola");
		fallaNombrando(() -> new PragmaConfig("no-existe.properties"), "no-existe.properties");
	}
}
