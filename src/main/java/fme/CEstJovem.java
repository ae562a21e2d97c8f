package fme;

// Locais do jovem agricultor (CBData.LocJovem), como CEstabInd
class CEstJovem extends CEstabInd
{
    CBTabela origem ()
    {
        return CBData.LocJovem;
    }
}
