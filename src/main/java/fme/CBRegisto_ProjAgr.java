/*
 * Project data page: it binds designation, nature, investment dates, cruise and end years, amounts
 * and four yes/no options to the form. on_update reacts to edits and keeps both start and end
 * dates inside 2012-01-01 to 2014-12-31, with the end no earlier than the start. It copies the two
 * years into InfProd, asks CBData to recompute, and enables the dependent pages once a start date
 * and a cruise year are present. validar_1, validar_2 and validar_3 each add their own messages to
 * an error group, creating it when given null.
 */
package fme;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

class CBRegisto_ProjAgr extends CBRegisto {

	public String getPagina()
	{
		return pag;
	}
	
	Frame_ProjAgr PAG = null;
	String pag = "ProjAgr";
	/**
	 * Used once, in the constructor, to parse the fixed bounds held in dti and dtf. If parsing
	 * failed, dti and dtf would stay null.
	 */
	private DateFormat data_in = new SimpleDateFormat("yyyy-MM-dd");
	private Date dti,dtf;

	CBRegisto_ProjAgr() {
		try {
			dti = data_in.parse("2012-01-01");
			dtf = data_in.parse("2014-12-31");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		tag = pag;
		PAG = (Frame_ProjAgr)fmeFrame.Paginas.getPage(pag);
		if (PAG==null) return;
		started = true;
		
		Campos.add(new CHCampo_Text("designacao", PAG.getJTextField_Designacao(), null));
		Campos.add(new CHCampo_Combo("natureza", CTabelas.Natureza, PAG.getJComboBox_Natureza(), this));
		Campos.add(new CHCampo_Text("data_inicio", PAG.getJTextField_Inicio(), CFLib.VLD_DATA, this));
		Campos.add(new CHCampo_Text("data_fim", PAG.getJTextField_Fim(), CFLib.VLD_DATA, this));
		Campos.add(new CHCampo_Text("ano_cruz", PAG.getJTextField_AnoCruzeiro(), CFLib.VLD_ANO, this));
		Campos.add(new CHCampo_Text("ano_conc", PAG.getJTextField_AnoFimProj(), CFLib.VLD_ANO, this));
		Campos.add(new CHCampo_Text("investimento", PAG.getJTextField_InvTotal(), CFLib.VLD_VALOR_S));
		Campos.add(new CHCampo_Text("elegivel", PAG.getJTextField_InvEleg(), CFLib.VLD_VALOR_S));

		// Yes/no options take "1" from the first checkbox added and "0" from the second, with a
		// separate clear checkbox as the dummy.
		String[] chk2 = { "1", "0" };
		
		CHCampo_Opt fil_est = new CHCampo_Opt("fil_est", chk2, this);
		fil_est.addComponent(PAG.getJCheckBox_Fileira_Sim());
		fil_est.addComponent(PAG.getJCheckBox_Fileira_Nao());
		fil_est.dummy = PAG.jCheckBox_Fileira_Clear;
		Campos.add(fil_est);

		CHCampo_Opt assocOP = new CHCampo_Opt("associado_OP", chk2, this);
		assocOP.addComponent(PAG.getJCheckBox_AssocOP_Sim());
		assocOP.addComponent(PAG.getJCheckBox_AssocOP_Nao());
		assocOP.dummy = PAG.jCheckBox_AssocOP_Clear;
		Campos.add(assocOP);
		
		CHCampo_Opt cortOli = new CHCampo_Opt("corte_oliveiras", chk2, this);
		cortOli.addComponent(PAG.getJCheckBox_CortOli_Sim());
		cortOli.addComponent(PAG.getJCheckBox_CortOli_Nao());
		cortOli.dummy = PAG.jCheckBox_CortOli_Clear;
		Campos.add(cortOli);
		
		CHCampo_Opt cortSob = new CHCampo_Opt("corte_sobr_azinh", chk2, this);
		cortSob.addComponent(PAG.getJCheckBox_CortSob_Sim());
		cortSob.addComponent(PAG.getJCheckBox_CortSob_Nao());
		cortSob.dummy = PAG.jCheckBox_CortSob_Clear;
		Campos.add(cortSob);
	}
			
	String on_xml(String tag) {
		// Besides its own value, data_fim also emits an ano_base element holding CBData.anoAgr.
		// natureza is encoded against the Natureza table, and any other tag adds nothing.
		if (tag.equals("data_fim"))
			return _lib.xml_encode("ano_base", Integer.toString(CBData.anoAgr));
		else if (tag.equals("natureza"))
			return on_xml_d(tag, CTabelas.Natureza);
		return(""); 
	}

	void on_update(String tag) {
		if (tag.equals("data_inicio") && !getByName("data_inicio").isEmpty()){
			DateFormat data = new SimpleDateFormat("yyyy-MM-dd");
			// If parsing fails, the trace is printed and dt keeps the current time, which is then
			// checked against the bounds. A valid entry such as 2011-06-30 falls before dti, so
			// the message is shown and the field is cleared.
			Date dt= new Date();
			try {
				dt = data.parse(getByName("data_inicio").v);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (dt.before(dti)){
				JOptionPane.showMessageDialog(null, "A Data inserida não pode ser anterior a 2012-01-01", "Erro",JOptionPane.ERROR_MESSAGE);
				getByName("data_inicio").clear();
			}
			if (dt.after(dtf)){
				JOptionPane.showMessageDialog(null, "A Data inserida não pode ser posterior a 2014-12-31", "Erro",JOptionPane.ERROR_MESSAGE);
				getByName("data_inicio").clear();
			}
		}
		if (tag.equals("data_fim") && !getByName("data_fim").isEmpty()){
			DateFormat data = new SimpleDateFormat("yyyy-MM-dd");
			// dtv defaults to now, but it is only compared when data_inicio is filled, in which
			// case it holds the parsed start date.
			Date dt= new Date(),dtv=new Date();
			try {
				dt = data.parse(getByName("data_fim").v);
				if (!getByName("data_inicio").isEmpty()) dtv= data.parse(getByName("data_inicio").v);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (dt.before(dti)){
				JOptionPane.showMessageDialog(null, "A Data inserida não pode ser anterior a 2012-01-01", "Erro",JOptionPane.ERROR_MESSAGE);
				getByName("data_fim").clear();
			}
			if (dt.after(dtf)){
				JOptionPane.showMessageDialog(null, "A Data inserida não pode ser posterior a 2014-12-31", "Erro",JOptionPane.ERROR_MESSAGE);
				getByName("data_fim").clear();
			}
			// An end of 2013-01-10 after a start of 2013-03-01 gives a negative compareTo result,
			// so the end date is cleared.
			if (dt.compareTo(dtv)<0 && !getByName("data_inicio").isEmpty()){
				JOptionPane.showMessageDialog(null, "A Data de Termo não pode ser anterior à Data de Início", "Erro",JOptionPane.ERROR_MESSAGE);
				getByName("data_fim").clear();
			}
		}
		// The cruise year is pushed into InfProd's ano_cruz, and the end year into InfProd's
		// fim_vida_util.
		if (tag.equals("ano_cruz"))
			CBData.InfProd.getByName("ano_cruz").setStringValue(getByName("ano_cruz").v);

		if (tag.equals("ano_conc"))
			CBData.InfProd.getByName("fim_vida_util").setStringValue(getByName("ano_conc").v);

		// The shared project recalculation runs after any change to either date or to the cruise
		// year.
		if (tag.equals("data_inicio") || tag.equals("data_fim") || tag.equals("ano_cruz"))
			CBData.on_update_proj_agr();
		
		// habilitar futuras paginas
		if (tag.equals("ano_cruz") && (!getByName("ano_cruz").isEmpty() && !getByName("data_inicio").isEmpty())){
			// Triggered by the cruise year when a start date exists, this enables six pages;
			// FinancInd is not among them.
			CBData.Animais.PAG.enableUserInput(true);
			CBData.FinancAgr.PAG.enableUserInput(true);
			CBData.ProdAgr.PAG.enableUserInput(true);
			CBData.RentAgr.PAG.enableUserInput(true);
			CBData.RentJovem.PAG.enableUserInput(true);
			CBData.VendasAgr.PAG.enableUserInput(true);
		}
		// Triggered by the start date, this reads the cruise year from InfProd rather than from
		// this page and also enables FinancInd.
		if (tag.equals("data_inicio") && (!CBData.InfProd.getByName("ano_cruz").isEmpty() && !getByName("data_inicio").isEmpty()) ) {
			CBData.Animais.PAG.enableUserInput(true);
			CBData.FinancAgr.PAG.enableUserInput(true);
			CBData.FinancInd.PAG.enableUserInput(true);
			CBData.ProdAgr.PAG.enableUserInput(true);
			CBData.RentAgr.PAG.enableUserInput(true);
			CBData.RentJovem.PAG.enableUserInput(true);
			CBData.VendasAgr.PAG.enableUserInput(true);
		}

	}

// ----- V A L I D A C A O --------------------------------------------------------

	CHValid_Grp validar_1(CHValid_Grp err_list, String err_text)
	{
		if (err_list==null)	err_list = new CHValid_Grp(this, err_text);
		
		if( getByName("designacao").isEmpty() )
			err_list.add_msg(new CHValid_Msg("designacao", "Designação - %o"));
		// Fileiras is required only when the applicant is not jovem.
		if( getByName("fil_est").isEmpty() && !CBData.jovem )
			err_list.add_msg(new CHValid_Msg("fil_est", "Fileiras de Atividade - %o"));
				
		return err_list;
	}

	CHValid_Grp validar_2(CHValid_Grp err_list, String err_text)
	{
		if (err_list == null)
			err_list = new CHValid_Grp(this, err_text);
		if (getByName("data_inicio").isEmpty())
			err_list.add_msg(new CHValid_Msg("data_inicio", "Data de Início do Investimento - %o"));
		if (getByName("data_fim").isEmpty())
			err_list.add_msg(new CHValid_Msg("data_fim", "Data de Fim do Investimento - %o"));
		if (getByName("ano_cruz").isEmpty())
			err_list.add_msg(new CHValid_Msg("ano_cruz", "Ano Cruzeiro - %o"));
		if (getByName("ano_conc").isEmpty())
			err_list.add_msg(new CHValid_Msg("ano_conc", "Ano de Termo da Operação - %o"));

		// Years are turned into 31 December of that year, and each comparison below runs only when
		// both dates involved parsed to non-null. For example, ano_cruz 2013 gives 2013-12-31,
		// which is before a data_fim of 2014-06-30, so the cruise year is flagged. ano_conc 2014
		// against ano_cruz 2015 flags the end year.
		Date data_inicio = CFType_Data.parse_date(getByName("data_inicio").v),
			data_fim = CFType_Data.parse_date(getByName("data_fim").v),
			min_inv = CFType_Data.parse_date("2012-01-01"),
			max_inv = CFType_Data.parse_date("2014-12-31"),
			data_cruz = CFType_Data.parse_date(getByName("ano_cruz").v + "-12-31"),
			data_conc = CFType_Data.parse_date(getByName("ano_conc").v + "-12-31");

		if (data_inicio != null && data_inicio.before(min_inv))
			err_list.add_msg(new CHValid_Msg("data_inicio", "A Data inserida não pode ser anterior a 2012-01-01"));
		if (data_inicio != null && data_inicio.after(max_inv))
			err_list.add_msg(new CHValid_Msg("data_inicio", "A Data inserida não pode ser posterior a 2014-12-31"));
		if (data_inicio != null && data_fim != null && data_fim.before(data_inicio))
			err_list.add_msg(new CHValid_Msg("data_fim", "A Data de Termo não pode ser anterior à Data de Início"));
		if (data_fim != null && data_cruz != null && data_cruz.before(data_fim))
			err_list.add_msg(new CHValid_Msg("ano_cruz", "Ano Cruzeiro não pode ser anterior ao Fim do Investimento"));
		if (data_cruz != null && data_conc != null && data_conc.before(data_cruz))
			err_list.add_msg(new CHValid_Msg("ano_conc", "Ano de Termo não pode ser anterior ao Ano Cruzeiro"));

		return err_list;
	}

	CHValid_Grp validar_3(CHValid_Grp err_list, String err_text)
	{
		if (err_list == null)
			err_list = new CHValid_Grp(this, err_text);
		// Both tree-felling questions must be answered, whatever the value chosen.
		if (getByName("corte_oliveiras").isEmpty())
			err_list.add_msg(new CHValid_Msg("corte_oliveiras", "Corte de Oliveiras - %o"));
		if (getByName("corte_sobr_azinh").isEmpty())
			err_list.add_msg(new CHValid_Msg("corte_sobr_azinh", "Corte de Sobreiros, azinheiras - %o"));
		return err_list;
	}
}
