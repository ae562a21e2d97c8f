package fme;

// Tabela dinâmica sem utilizadores: fica vazia
class CFormacao extends CTabela
{
}
