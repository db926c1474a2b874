/*
 * Domain models for surveys, their questions and options, and the user's answers, with ids always
 * present.
 */
package co.brivedex.imis.feature.survey.domain.model

/** A survey, listed by its category. */
data class SurveyCategory(val id: Int, val title: String, val description: String?)

/** A question with no options takes a written answer. */
data class SurveyQuestion(val id: Int, val title: String, val options: List<SurveyOption>)

/**
 * Its id is the value SurveyAnswer.optionId holds when this option is chosen.
 */
data class SurveyOption(val id: Int, val title: String)

/** The chosen option's id, or the written text. */
data class SurveyAnswer(val questionId: Int, val optionId: Int? = null, val text: String? = null)
