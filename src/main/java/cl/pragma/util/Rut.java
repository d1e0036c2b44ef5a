package cl.pragma.util;

import java.io.Serializable;

/** Manejo de RUTs.
 * ATENCION: El RUT está personificado por su CAMPO RUT, no por el rut formateado completo
 */
public class Rut implements Serializable {
	
	/**
	 * Identity lies in this number alone: equals compares only it and ignores dv.
	 */
	private int rut;
	private String dv;
    
	/** Instanciador de Rut
	 * @param rut
	 * @param dv
	 * @return un nuevo objeto Rut, si el dv es correcto
	 */	
	static public Rut get (int rut, String dv) throws RutFormatException {
		// dv must equal the calcularDv result exactly, so a lowercase "k" is rejected here, unlike
		// in get(String).
		if (rut<1) throw new RutFormatException("Rut invalido "+rut);
		Rut r = new Rut(rut,dv);
		if (!r.verificaDv()) throw new RutFormatException("Digito verificador erroneo: "+dv);
		return r; 
	}
	
	/** Instanciador de Rut
	 * @param rut
	 * @return un nuevo objeto Rut, con el dv calculado
	 */	
	static public Rut get (Integer rut){
		if (rut==null) return null;
		if (rut.intValue()<1) throw new RutFormatException("Rut invalido "+rut);
		return new Rut(rut.intValue(),calcularDv(rut.intValue()));
	}
    
	/** Instanciador de RUTs formateados, valida el RUT
	 * @param rutFormateado
	 * @return objeto Rut
	 * @exception RutDvException si el digito verificador no corresponde
	 * @exception RutFormatException si falta el guion antes del digito verificador
	 */
    static public Rut get (String rutFormateado) throws RutException {
        // Null or empty input yields null rather than an exception.
        if (rutFormateado==null||rutFormateado.length()==0) return null;
        
        // remover puntos
        StringBuffer sb = new StringBuffer(rutFormateado);
        for (int i=0;i<sb.length();i++) {
        	if (sb.charAt(i)=='.') sb.deleteCharAt(i);
        }
        // verificar que quede un guion
        int posGuion=sb.length()-2;
        // The dash must be second to last, so the dv is exactly one character; a non-numeric body
        // throws NumberFormatException, not RutException.
        if (posGuion>=0&&sb.charAt(posGuion)=='-') {
        	// Uppercasing lets a "k" dv match the "K" that calcularDv returns.
        	Rut r = new Rut(Integer.parseInt(sb.substring(0,posGuion)),sb.substring(posGuion+1).toUpperCase());
        	if (!r.verificaDv()) throw new RutDvException("Error en dígito verificador: "+rutFormateado);
            return r;
        } else throw 
			new RutFormatException("Error en formato: "+rutFormateado);
    }  
	/** calcula el valor del digito verificador (dv)
	 * @param rut
	 * @return digito verificador (numero, 'K' o '0')
	 */
	static public String  calcularDv(int rut) {
		// Weights 2 to 7 cycle from the rightmost digit. For 12345678:
		// 8*2+7*3+6*4+5*5+4*6+3*7+2*2+1*3 = 138, 138%11 = 6, 11-6 = 5, so dv is "5".
		String s = rut+"";
		int multiplo=2;
		int suma=0;
		for (int i=s.length()-1;i>=0;i--) {
			int d = Integer.parseInt(s.substring(i,i+1));
			suma+=d*multiplo;
			if (multiplo==7) multiplo=2;
			else multiplo++;
		}
		// suma is now between 1 and 11: 10 becomes "K" and 11 becomes "0".
		suma=11-suma%11;
		
		// Si es K
		switch (suma) {
			case 10: return "K";
			case 11: suma=0; // sigue
		}
		return suma+"";
	}
	
	/** Impide el usar el constructor 
	 * @param rut
	 * @param dv
	 */
    private Rut (int rut, String dv) {
        this.rut=rut;
        this.dv=dv;
    }
	/** Retorna el RUT sin formato (Int-Dv)
	 * @return RUT sin formato (Int-Dv)
	 */
	
    public String getSinFormato() {
        return rut+"-"+dv;
    }
	/** Retorna el RUT con formato (xx.xxx.xxx-d)
	 * @return RUT con formateado
	 */
	
    public String getFormateado() {
		String s = rut+"";
		int n=s.length();
		// A dot goes in every three digits from the right; cuts use the original length n because
		// each insert lands right of the next cut. 12345678 gives 12.345.678.
		for (int i=3;i<n;i+=3) {
			s=s.substring(0,n-i)+"."+s.substring(n-i);
		}
		return s+"-"+dv; 
    }
	/** @return rut sin formato (String)
	 */
    public String toString() {
        return getSinFormato();
    }
	/** obtiene digito verificador
	 * @return digito verificador
	 */
    public String getDv() {
        return dv;
    }
	/** obtiene rut (Integer)
	 * @return rut
	 */

	public Integer getRut() {
		return new Integer(rut);
	}
	/** indica si el digito verificador esta bien calculado
	 * @return true si el digito verificador corresponde al rut
	 */
    public boolean verificaDv() {
        return calcularDv(rut).equals(dv);
    }
        
    public boolean equals(Object obj) {
        if (obj==null||(!(obj instanceof Rut))) return false;
        if (this.rut==((Rut)obj).rut) return true;
        return false;
    }

    public int hashCode() {
        return rut;
    }
    
    public abstract static class RutException extends RuntimeException {
        public RutException(String message) {
            super(message);
        }
    }
    
    public static class RutFormatException extends RutException {
        public RutFormatException(String message) {
            super(message);
        }
    }
    
    public static class RutDvException extends RutException {
        public RutDvException(String message) {
            super(message);
        }
    }
}
