package com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Nutrient amounts of a recipe keyed by nutrient code (totals, or percent of daily value); a missing code is null. */
public class TotalNutrients implements Serializable {
    @SerializedName("ENERC_KCAL")
    private Nutrient ENERCKCAL;
    @SerializedName("FATRN")
    private Nutrient fATRN;
    @SerializedName("FAT")
    private Nutrient FAT;
    @SerializedName("FASAT")
    private Nutrient FASAT;
    @SerializedName("FAMS")
    private Nutrient FAMS;
    @SerializedName("FAPU")
    private Nutrient FAPU;
    @SerializedName("CHOCDF")
    private Nutrient CHOCDF;
    @SerializedName("FIBTG")
    private Nutrient FIBTG;
    @SerializedName("SUGAR")
    private Nutrient SUGAR;
    @SerializedName("PROCNT")
    private Nutrient PROCNT;
    @SerializedName("CHOLE")
    private Nutrient CHOLE;
    @SerializedName("NA")
    private Nutrient NA;
    @SerializedName("CA")
    private Nutrient CA;
    @SerializedName("K")
    private Nutrient K;
    @SerializedName("FE")
    private Nutrient FE;
    @SerializedName("ZN")
    private Nutrient ZN;
    @SerializedName("P")
    private Nutrient P;
    @SerializedName("VITA_RAE")
    private Nutrient VITARAE;
    @SerializedName("VITC")
    private Nutrient VITC;
    @SerializedName("THIA")
    private Nutrient THIA;
    @SerializedName("RIBF")
    private Nutrient RIBF;
    @SerializedName("NIA")
    private Nutrient NIA;
    @SerializedName("VITB6A")
    private Nutrient VITB6A;
    @SerializedName("FOLFD")
    private Nutrient FOLFD;
    @SerializedName("VITB12")
    private Nutrient VITB12;
    @SerializedName("VITD")
    private Nutrient VITD;
    @SerializedName("TOCPHA")
    private Nutrient TOCPHA;
    @SerializedName("VITK1")
    private Nutrient VITK1;

    public Nutrient getENERCKCAL() {
        return ENERCKCAL;
    }

    public Nutrient getFAT() {
        return FAT;
    }

    public Nutrient getFASAT() {
        return FASAT;
    }

    public Nutrient getFAMS() {
        return FAMS;
    }

    public Nutrient getFAPU() {
        return FAPU;
    }

    public Nutrient getCHOCDF() {
        return CHOCDF;
    }

    public Nutrient getFIBTG() {
        return FIBTG;
    }

    public Nutrient getSUGAR() {
        return SUGAR;
    }

    public Nutrient getPROCNT() {
        return PROCNT;
    }

    public Nutrient getCHOLE() {
        return CHOLE;
    }

    public Nutrient getNA() {
        return NA;
    }

    public Nutrient getCA() {
        return CA;
    }

    public Nutrient getK() {
        return K;
    }

    public Nutrient getFE() {
        return FE;
    }

    public Nutrient getZN() {
        return ZN;
    }

    public Nutrient getP() {
        return P;
    }

    public Nutrient getVITARAE() {
        return VITARAE;
    }

    public Nutrient getVITC() {
        return VITC;
    }

    public Nutrient getTHIA() {
        return THIA;
    }

    public Nutrient getRIBF() {
        return RIBF;
    }

    public Nutrient getNIA() {
        return NIA;
    }

    public Nutrient getVITB6A() {
        return VITB6A;
    }

    public Nutrient getFOLFD() {
        return FOLFD;
    }

    public Nutrient getVITB12() {
        return VITB12;
    }

    public Nutrient getVITD() {
        return VITD;
    }

    public Nutrient getTOCPHA() {
        return TOCPHA;
    }

    public Nutrient getVITK1() {
        return VITK1;
    }

    public Nutrient getfATRN() {
        return fATRN;
    }
}
