/*
 * Tests sorting and filtering of beans by property name. Each case builds a fresh list of three
 * Persona objects, then either sorts it with ComparatorProperty or narrows it in place with
 * FiltroUtil.filtrar. It checks the result as a comma-joined string of names. One person has a
 * null age and the Boolean field is used, so null and boolean handling are exercised.
 */
package cl.pragma.util.pruebas;

import static org.junit.Assert.*;

import cl.pragma.util.ComparatorProperty;
import cl.pragma.util.filtros.Filtro;
import cl.pragma.util.filtros.FiltroProperty;
import cl.pragma.util.filtros.FiltroUtil;
import cl.pragma.util.filtros.FiltroValoresProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class BeansTest {

	public static class Persona {
		private String nombre;
		private Integer edad;
		private Boolean activo;

		public Persona(String nombre, Integer edad, Boolean activo) {
			this.nombre = nombre;
			this.edad = edad;
			this.activo = activo;
		}
		public String getNombre() { return nombre; }
		public Integer getEdad() { return edad; }
		public Boolean getActivo() { return activo; }
		public List getFicha() { return Arrays.asList(nombre); }
	}

	/**
	 * Wraps the fixed-size Arrays.asList view in an ArrayList so filtering can remove entries. The
	 * starting order is Ana, Luis, Eva.
	 */
	private static List personas() {
		return new ArrayList(Arrays.asList(new Persona("Ana", 30, Boolean.TRUE),
				new Persona("Luis", null, Boolean.FALSE), new Persona("Eva", 25, Boolean.TRUE)));
	}

	private static String nombres(List lista) {
		StringBuilder sb = new StringBuilder();
		for (Object p : lista) sb.append(sb.length() == 0 ? "" : ",").append(((Persona) p).getNombre());
		return sb.toString();
	}

	private static List ordenar(String propiedad) {
		List lista = personas();
		Collections.sort(lista, new ComparatorProperty(propiedad));
		return lista;
	}

	private static List filtrar(Filtro... filtros) throws Exception {
		List lista = personas();
		FiltroUtil.filtrar(lista, filtros);
		return lista;
	}

	/**
	 * Sets the value to match and returns the same filter, so the filter can be built inline.
	 */
	private static Filtro filtro(Filtro filtro, Object valor) {
		filtro.setValor(valor);
		return filtro;
	}

	@Test
	public void ordenaAscendenteYDescendenteConNulos() {
		// Ascending by edad puts Luis first, because his age is null. A leading minus reverses the
		// order, so the null comes last.
		assertEquals("Luis,Eva,Ana", nombres(ordenar("edad")));
		assertEquals("Ana,Eva,Luis", nombres(ordenar("-edad")));
		assertEquals("Luis,Eva,Ana", nombres(ordenar("-nombre")));
	}

	@Test
	public void ordenaBooleanosYNoComparables() {
		// Ascending puts true before false, and descending puts Luis first with Ana still ahead of
		// Eva. The List-valued ficha still sorts as Ana, Eva, Luis, and a property without a
		// getter throws a RuntimeException.
		assertEquals("Ana,Eva,Luis", nombres(ordenar("activo")));
		assertEquals("Luis,Ana,Eva", nombres(ordenar("-activo")));
		assertEquals("Ana,Eva,Luis", nombres(ordenar("ficha")));
		try { ordenar("sueldo"); fail(); } catch (RuntimeException e) {}
	}

	@Test
	public void filtraPorValorDePropiedad() throws Exception {
		List lista = personas();
		// The String "30" matches the Integer age 30. A filter with no value set keeps only the
		// person whose age is null.
		FiltroUtil.filtrar(lista, filtro(new FiltroProperty("nombre"), "Eva"));
		assertEquals("Eva", nombres(lista));
		assertEquals("Ana", nombres(filtrar(filtro(new FiltroProperty("edad"), "30"))));
		assertEquals("Luis", nombres(filtrar(new FiltroProperty("edad"))));
	}

	@Test
	public void filtraConArregloQueTieneNulos() throws Exception {
		// Null entries in the filter array are skipped and the others all apply: active and aged
		// 25 leaves only Eva.
		assertEquals("Eva", nombres(filtrar(null, filtro(new FiltroProperty("activo"), Boolean.TRUE),
				filtro(new FiltroProperty("edad"), 25))));
		assertEquals("Ana,Luis,Eva", nombres(filtrar(null, null)));
	}

	@Test
	public void filtraPorConjuntoDeValores() throws Exception {
		List lista = personas();
		// Keeps the items whose value is in the Vector, in list order. Here "30" does not match
		// the Integer 30, and setValor with anything but a Vector throws.
		FiltroUtil.filtrar(lista, filtro(new FiltroValoresProperty("nombre"), new Vector(Arrays.asList("Eva", "Ana"))));
		assertEquals("Ana,Eva", nombres(lista));
		assertEquals("", nombres(filtrar(filtro(new FiltroValoresProperty("edad"), new Vector(Arrays.asList("30"))))));
		try { new FiltroValoresProperty("edad").setValor("30"); fail(); } catch (RuntimeException e) {}
	}
}
