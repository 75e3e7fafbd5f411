package com.velviza.pixsterstudio.ketodietican.data.model.recipe

/**
 * The recipe's nutrient totals (all servings together), keyed by the search service's nutrient
 * codes. Recipe divides them by its yield for the per-serving values.
 */
data class TotalNutrients(
    val CHOCDF: CHOCDF,
    val FAT: FAT,
    val PROCNT: PROCNT,
    val ENERC_KCAL: ENERCKCAL,
    val FASAT: FASAT,
    val FAPU: FAPU,
    val FAMS: FAMS,
    val FATRN: FATRN,
    val FIBTG: FIBTG,
    val SUGAR: SUGAR,
    val CHOLE: CHOLE,
    val NA: NA,
    val CA: CA,
    val FE: FE,
    val K: K,
    val ZN: ZN,
    val FOLFD: FOLFD,
    val P: P,
    val VITA_RAE: VITARAE,
    val THIA: THIA,
    val RIBF: RIBF,
    val NIA: NIA,
    val VITB6A: VITB6A,
    val VITB12: VITB12,
    val VITC: VITC,
    val VITD: VITD,
    val TOCPHA: TOCPHA,
    val VITK1: VITK1
)

/** The share of the daily value each nutrient gives; the recipe screens do not read it. */
data class TotalDaily(
    val ENERC_KCAL: ENERCKCAL?,
    val FAT: FAT?,
    val CHOCDF: CHOCDF?,
    val PROCNT: PROCNT?
)

// Nutrient amounts with the same shape as CA, one class per code.
data class FAT(val label: String, val quantity: Double, val unit: String)
data class PROCNT(val label: String, val quantity: Double, val unit: String)
data class FASAT(val label: String, val quantity: Double, val unit: String)
data class FAPU(val label: String, val quantity: Double, val unit: String)
data class FAMS(val label: String, val quantity: Double, val unit: String)
data class FATRN(val label: String, val quantity: Double, val unit: String)
data class FIBTG(val label: String, val quantity: Double, val unit: String)
data class SUGAR(val label: String, val quantity: Double, val unit: String)
data class NA(val label: String, val quantity: Double, val unit: String)
data class FE(val label: String, val quantity: Double, val unit: String)
data class K(val label: String, val quantity: Double, val unit: String)
data class FOLFD(val label: String, val quantity: Double, val unit: String)
data class P(val label: String, val quantity: Double, val unit: String)
data class THIA(val label: String, val quantity: Double, val unit: String)
data class RIBF(val label: String, val quantity: Double, val unit: String)
data class NIA(val label: String, val quantity: Double, val unit: String)
data class TOCPHA(val label: String, val quantity: Double, val unit: String)
