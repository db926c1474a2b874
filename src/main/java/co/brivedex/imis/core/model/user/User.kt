package co.brivedex.imis.core.model.user

/**
 * The logged-in user as the server keeps them. [gender] is "1" (male) or "2" (female); [birthDate]
 * is a Shamsi date such as "1370/06/15". The province and city come with their names.
 */
data class User(
    val mobile: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val nationalCode: String? = null,
    val gender: String? = null,
    val birthDate: String? = null,
    val provinceId: Int? = null,
    val provinceName: String? = null,
    val cityId: Int? = null,
    val cityName: String? = null,
    val companyName: String? = null,
    val companyPhone: String? = null,
    val isCompanyRepresentative: Boolean = false,
    val registerNumber: String? = null,
    val economyCode: String? = null,
    val referralCode: String? = null,
    val imageUrl: String? = null,
    val userGroups: List<UserGroup> = emptyList(),
)

/** A customer group the user belongs to, such as wholesale buyers. */
data class UserGroup(val name: String)
