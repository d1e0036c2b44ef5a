/*
 * Tests the DOM helpers against one sample document. The helpers parse from bytes, a file, a URL,
 * a stream or a string, and they read elements, text and attributes by slash-separated paths.
 * Namespaced lookups return only direct children. The tests also build a tree by path, including
 * imported elements, and serialize it in a chosen encoding, with or without the XML declaration.
 */
package cl.pragma.util.pruebas;

import static org.junit.Assert.*;

import cl.pragma.util.Dom;
import cl.pragma.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.w3c.dom.Element;

public class DomTest {

	/**
	 * Sample tree: "a" holds "e", which has a namespaced x:d, then "b" with id 1 and two "c"
	 * children, then a direct x:d that holds a nested x:d.
	 */
	private static final String XML = "<a xmlns:x=\"urn:x\"><e><x:d>otro</x:d></e>"
			+ "<b id=\"1\"><c>uno</c><c>dos</c></b><x:d>ns<x:d>nieto</x:d></x:d></a>";

	@Test
	public void parseaDesdeCadaFuente() throws Exception {
		byte[] bytes = XML.getBytes("UTF-8");
		File archivo = File.createTempFile("dom", ".xml");
		archivo.deleteOnExit();
		FileUtil.guardar(archivo, bytes);
		assertEquals("a", Dom.parse(bytes).getNodeName());
		assertEquals("a", Dom.parse(archivo).getNodeName());
		assertEquals("a", Dom.parse(archivo.toURI().toURL()).getNodeName());
		assertEquals("a", Dom.parse(new ByteArrayInputStream(bytes)).getNodeName());
		assertEquals("uno", Dom.getTextoHijo(Dom.parseString(XML), "b/c"));
	}

	@Test
	public void leePorCaminos() throws Exception {
		Element a = Dom.parseString(XML);
		Element c = Dom.buscaPath(a, "b/c");
		assertEquals("uno", Dom.getTexto(c));
		// The path runs from the root and includes its own name. An empty path returns the
		// starting element, and a missing step gives null or an empty list. In "b/id" the last
		// step names an attribute.
		assertEquals("a/b/c", Dom.getPath(c));
		assertSame(c, Dom.getHijo(a, "b/c"));
		assertSame(a, Dom.buscaPath(a, ""));
		assertEquals(2, Dom.getHijos(a, "b/c").size());
		assertEquals(Arrays.asList("uno", "dos"), Dom.getTextoHijos(a, "b/c"));
		assertEquals("1", Dom.getTextoAtributo(a, "b/id"));
		assertNull(Dom.buscaPath(a, "b/z/c"));
		assertNull(Dom.getTextoHijo(a, "z/c"));
		assertTrue(Dom.getHijos(a, "z/c").isEmpty());
		// The tab and the outer whitespace go away, and the line-break pair between a and b
		// becomes two spaces.
		assertEquals("a  b", Dom.trimXml("\t a\n\rb \n"));
	}

	@Test
	public void namespaceSoloHijosDirectos() throws Exception {
		Element a = Dom.parseString(XML);
		// getTexto gives only "ns", not the nested "nieto". The x:d under "e" and the grandchild
		// are not counted. A plain "d" does not find the prefixed x:d.
		assertEquals("ns", Dom.getTexto(Dom.getHijoNS(a, "d", "urn:x")));
		assertEquals(1, Dom.getHijosNS(a, "d", "urn:x").size());
		assertNull(Dom.getHijoNS(a, "c", "urn:x"));
		assertNull(Dom.getHijo(a, "d"));
	}

	@Test
	public void construyeReusandoCaminosEImportando() throws Exception {
		Element raiz = Dom.crearDocumento("r");
		// Writing to the same path twice reuses "p" but adds a second "q".
		Dom.crearTexto(raiz, "p/q", "1");
		Dom.crearTexto(raiz, "p/q", "2");
		assertSame(Dom.getHijo(raiz, "p"), Dom.crearAtributo(raiz, "p/id", "7"));
		// A null attribute value and a null imported element add nothing, so neither "nulo" nor
		// "nada" appears in the output.
		Dom.crearAtributo(raiz, "nulo", null);
		Dom.crearAtributoNS(raiz, "urn:x", "p/x:t", "v");
		Dom.crearElemento(raiz, "s");
		Dom.agregarElemento(raiz, "p/otro", Dom.parseString("<z>w</z>"));
		Dom.agregarElemento(raiz, "nada", null);
		// Serializing an Element rather than its Document leaves out the XML declaration.
		assertEquals("<r><p xmlns:x=\"urn:x\" id=\"7\" x:t=\"v\"><q>1</q><q>2</q><otro><z>w</z></otro></p><s/></r>",
				Dom.toString(raiz, "UTF-8"));
	}

	@Test
	public void escribeEnLaCodificacionPedida() throws Exception {
		Element raiz = Dom.crearDocumento("r");
		Dom.crearTexto(raiz, "n", "ñ");
		// The declaration names the requested encoding, and the bytes parse back to the same "ñ".
		// toStream and toFile produce exactly these bytes.
		byte[] iso = Dom.toBytes(raiz.getOwnerDocument(), "ISO-8859-1");
		assertTrue(new String(iso, "ISO-8859-1").startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><r><n>"));
		assertEquals("ñ", Dom.getTextoHijo(Dom.parse(iso), "n"));
		assertArrayEquals("<r><n>ñ</n></r>".getBytes("UTF-8"), Dom.toBytesSinHeader(raiz, "UTF-8"));
		assertArrayEquals(iso, FileUtil.leer(Dom.toStream(raiz.getOwnerDocument(), "ISO-8859-1")));
		File archivo = File.createTempFile("dom", ".xml");
		archivo.deleteOnExit();
		Dom.toFile(raiz.getOwnerDocument(), archivo.getPath(), "ISO-8859-1");
		assertArrayEquals(iso, FileUtil.leer(archivo));
	}
}
