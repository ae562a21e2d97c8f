/*
 * Describes the parameters page: its applicant-type checkboxes and two text areas are registered
 * as fields. Option values that do not apply to the current medida and componente are blanked on
 * XML load. The checked options choose the configuration file the main frame is rebuilt with, and
 * validar checks the two texts. The constructor must find the page before anything else runs.
 */
package fme;

class CBRegisto_Params extends CBRegisto {

	public String getPagina()
	{
		return pag;
	}
	
	Frame_Params PAG = null;
	String pag = "Params";
	
	CBRegisto_Params() {
		tag = pag;

		PAG = (Frame_Params)fmeFrame.Paginas.getPage(pag);
		// Without the page there are no components to bind, so construction stops before started
		// is set and before any field is added.
		if (PAG==null) return;
		started = true;

		// Each single-checkbox option uses "1" as its only value, and the page's clear checkbox is
		// attached as its dummy.
		String[] chk = {"1"};
		
		CHCampo_Opt ind = new CHCampo_Opt("agroind", chk);
		// For medida 1.1.3 with componente 11J, the first three options are kept out of the XML,
		// matching the blanking in xmlValue.
		if ( ("1.1.3".equals(CBData.medida))&&("11J".equals(CBData.componente)) )
			ind.xml_enabled = false;
		ind.addComponent(PAG.getJCheckBox_AgroInd());
		ind.dummy = PAG.jCheckBox_Clear;
		Campos.add(ind);
		
		CHCampo_Opt exp = new CHCampo_Opt("agroexp", chk);
		if ( ("1.1.3".equals(CBData.medida))&&("11J".equals(CBData.componente)) )
			exp.xml_enabled = false;
		exp.addComponent(PAG.getJCheckBox_AgroExp());
		exp.dummy = PAG.jCheckBox_Clear;
		Campos.add(exp);
		
		CHCampo_Opt gst = new CHCampo_Opt("entgest", chk);
		if ( ("1.1.3".equals(CBData.medida))&&("11J".equals(CBData.componente)) )
			gst.xml_enabled = false;
		gst.addComponent(PAG.getJCheckBox_EntGest());
		gst.dummy = PAG.jCheckBox_Clear;
		Campos.add(gst);
		
		// The jovem option has no medida/componente exclusion, unlike the three above.
		CHCampo_Opt jvm = new CHCampo_Opt("jovem", chk);
		jvm.addComponent(PAG.getJCheckBox_Jovem());
		jvm.dummy = PAG.jCheckBox_Clear;
		Campos.add(jvm);
		
		Campos.add(new CHCampo_TextArea("txt_objectinv", PAG.getJTextArea_ObjectInv(), this));
		Campos.add(new CHCampo_TextArea("txt_fundament", PAG.getJTextArea_Fundament(), this));
	}
	
	void on_update(String tag) {
	}
	
	@Override
	public void xmlValue(String path, String tag, String v) {
		// limpar opcoes que nao se aplicam a medida/componente
		if ( ("1.1.3".equals(CBData.medida))&&("11J".equals(CBData.componente))&&
				(tag.equals("agroind")||tag.equals("agroexp")||tag.equals("entgest")) )
			v = "";
		// These two checks test componente2, while the first one tests componente. For example,
		// medida 1.1.1 with componente2 11E turns an incoming agroind value into "" before it
		// reaches the base class.
		if ( ("1.1.1".equals(CBData.medida))&&("11E".equals(CBData.componente2))&&
				(tag.equals("agroind")||tag.equals("entgest")) )
			v = "";
		if ( ("1.1.1".equals(CBData.medida))&&("11A".equals(CBData.componente2))&&
				(tag.equals("agroexp")||tag.equals("entgest")) )
			v = "";
		super.xmlValue(path, tag, v);
	}
		
	void mount_config() {
		String config=null;
		// The file prefix is fmp when CBData.pir is "1" and fme for any other value.
		String pre = CBData.pir.equals("1") ? "fmp" : "fme";
		boolean agroInd = PAG.getJCheckBox_AgroInd().isSelected(),
				agroExp = PAG.getJCheckBox_AgroExp().isSelected(),
				entGest = PAG.getJCheckBox_EntGest().isSelected(),
				jovem = PAG.getJCheckBox_Jovem().isSelected();
		// Branch order decides which combination wins. Individual plus exploração gives individ,
		// and jovem plus exploração gives jovemxp before exploração alone is tested. With only
		// agroExp and jovem checked, the result is pre-jovemxp.xml. With nothing checked, config
		// stays null and is passed on as is.
		if (agroInd && agroExp) {
			config = pre + "-individ.xml";
		} else if (jovem && agroExp) {
			config = pre + "-jovemxp.xml";
		} else if (agroInd) {
			config = pre + "-agroind.xml";
		} else if (agroExp) {
			config = pre + "-agroexp.xml";
		} else if (entGest) {
			config = pre + "-entgest.xml";
		} else if (jovem) {
			config = pre + "-jovemxp.xml";
		}
		// The group config goes first in the list only once the Grupo page has started.
		if (CBData.Grupo.started) {
			fmeMain.frame.reconfig( new String[] { CBData.cfg_grupo, CBData.cfg_param, config});
		} else {
			fmeMain.frame.reconfig( new String[] { CBData.cfg_param, config });
		}
		// The page is not selected while XML is being read.
		if (!CBData.reading_xml) fmeMain.frame.select_page("Params");
	}
	
// ----- V A L I D A C A O: ---------------------------------------------------------------
	
	CHValid_Grp validar(CHValid_Grp err_list, String err_text)
	{
		if (err_list==null)	err_list = new CHValid_Grp(this, err_text);
		
		// Objecto is required and capped at 1000 characters; the length check runs only when the
		// text is not empty. Fundamentos is only checked for presence.
		if( getByName("txt_objectinv").isEmpty() ) 
			err_list.add_msg(new CHValid_Msg("txt_objectinv", "Objecto do Investimento necessário para avaliação da candidatura."));
		else if( getByName("txt_objectinv").v.length() > 1000 ) {
				err_list.add_msg(new CHValid_Msg("txt_objectinv", "Texto demasiado extenso. Por favor, abrevie até "
								+ CFLib.VLD_NUM.FMT.format(1000)+" caracteres."));
		}
		if( getByName("txt_fundament").isEmpty() ) 
			err_list.add_msg(new CHValid_Msg("txt_fundament", "Descrição dos fundamentos necessária para avaliação da candidatura."));
		
		return err_list;
	}
}
