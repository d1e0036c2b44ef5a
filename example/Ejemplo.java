/*
 * Uses the library the way a calling program would. It parses and prints a RUT and computes a
 * check digit, then turns a Chilean-format amount and a day/month/year date into objects and back.
 * Finally it builds a small XML tree from those values and prints it in UTF-8.
 */
import cl.pragma.util.Dom;
import cl.pragma.util.Rut;
import cl.pragma.util.formatters.DoubleFormatter;
import cl.pragma.util.formatters.FechaNumFormatter;

import java.util.Date;

import org.w3c.dom.Element;

/**
 * Uso de pragma-util tal como lo haria un programa que la llama.
 */
public class Ejemplo {
	public static void main(String[] args) throws Exception {
		Rut rut = Rut.get("12345678-5");
		System.out.println("RUT formateado: "+rut.getFormateado());
		System.out.println("DV de 11111111: "+Rut.calcularDv(11111111));

		Double monto = (Double) DoubleFormatter.get.String2Object("1.234.567,89");
		System.out.println("Monto: "+monto+" -> "+DoubleFormatter.get.Object2String(monto));

		Date fecha = (Date) FechaNumFormatter.get.String2Object("18/09/2026");
		System.out.println("Fecha: "+FechaNumFormatter.get.Object2String(fecha));

		Element raiz = Dom.crearDocumento("cliente");
		Dom.crearAtributo(raiz, "rut", rut.getSinFormato());
		// These two paths share their first step, so crearTexto creates one "datos" element and
		// puts both nombre and monto under it.
		Dom.crearTexto(raiz, "datos/nombre", "Juan Pérez");
		Dom.crearTexto(raiz, "datos/monto", DoubleFormatter.get.Object2String(monto));
		System.out.println(Dom.toString(raiz.getOwnerDocument(), "UTF-8"));
	}
}
