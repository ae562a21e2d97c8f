package fme;

// nó XML sem página nem campos (ex.: //AgroInd/Eleg). Fica sempre activo: os filhos
// (ElegJovem, ElegProm, ElegProj, ElegNorm) só são gravados se o pai estiver registado.
class CBRegisto_XmlPath extends CBRegisto {

	CBRegisto_XmlPath(String tag) {
		this.tag = tag;
		started = true;
	}
}
