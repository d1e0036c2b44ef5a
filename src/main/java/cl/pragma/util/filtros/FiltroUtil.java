package cl.pragma.util.filtros;

import java.util.List;

public class FiltroUtil {
	
	
	/**
	 * Filtra una lista de datos
	 * @param datos
	 * @param filtro
	 */
	static public final void filtrar(List datos, Filtro filtro) throws Exception{
		for(int i=0;i<datos.size();i++) {
			Object dato=datos.get(i);
			// i-- keeps the index on the element that shifted into the removed slot.
			if(filtro.filtrar(dato)) datos.remove(i--);
		}
	}		
	
	/**
	 * Filtra una lista de datos
	 * @param datos
	 * @param filtros
	 */
	static public final void filtrar(List datos, Filtro[] filtros) throws Exception{
		boolean aplicar=false;
		for(int index=0;index<filtros.length;index++) {
			if(filtros[index]!=null) {
				aplicar=true;
				break;	
			}
		}
		// With no non-null filter, the list is left untouched.
		if(!aplicar) return;
		for(int i=0;i<datos.size();i++) {
			Object dato=datos.get(i);
			for(int j=0;j<filtros.length;j++) {
				if(filtros[j]==null) continue;
				// The first rejecting filter removes the datum, so it survives only if every
				// filter keeps it.
				if(filtros[j].filtrar(dato)) {
					datos.remove(i--);
					break;	
				} 
			}
		}
	}	
}
