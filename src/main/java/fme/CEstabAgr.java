package fme;

// Locais da exploração agrícola (CBData.LocalAgr), como CEstabInd
class CEstabAgr extends CEstabInd
{
    CBTabela origem ()
    {
        return CBData.LocalAgr;
    }
}
