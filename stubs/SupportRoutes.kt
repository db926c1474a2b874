// Stands in for the shop server's endpoints behind the support graph: the support chat (each
// user's messages, kept in "chat_messages"), the FAQs ("faqs"), the about and rules pages
// ("pages"), contact-us messages (kept in "contact_messages"; subjects from the config's
// contact_us_subjects), the brands ("brands"), the user's referral code and the friends who used it
// ("referrals"), and the surveys with their questions ("surveys"; answers kept in "survey_answers").
package co.brivedex.imis.stubs

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal fun ShopServer.supportRoutes() {
    route("GET", "support/chat/messages") { call ->
        val mobile = loggedInUser(call.token).text("mobile")
        buildJsonObject { put("messages", JsonArray(rows("chat_messages").filter { it.text("mobile") == mobile }.map { JsonObject(it - "mobile") })) }
    }
    route("POST", "support/chat/messages") { call ->
        val mobile = loggedInUser(call.token).text("mobile")
        val text = call.body.text("message")?.trim().orEmpty()
        if (text.isEmpty()) throw ShopServer.Refusal(422, "متن پیام خالی است")
        val message = buildJsonObject {
            put("id", nextId("chat_messages"))
            put("message", text)
            put("from_support", 0)
            put("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")))
        }
        data["chat_messages"] = JsonArray(rows("chat_messages") + JsonObject(message + ("mobile" to JsonPrimitive(mobile))))
        message
    }
    route("GET", "support/faqs") { buildJsonObject { put("faqs", JsonArray(rows("faqs"))) } }
    route("GET", "pages/{slug}") { call ->
        data["pages"]?.jsonObject?.get(call.params[0]) ?: throw ShopServer.Refusal(404, "صفحه یافت نشد")
    }
    route("POST", "support/contact-us") { call ->
        val subject = call.body.text("subject").orEmpty()
        val message = call.body.text("message")?.trim().orEmpty()
        val subjects = data.getValue("config").jsonObject["contact_us_subjects"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }
        if (message.isEmpty()) throw ShopServer.Refusal(422, "متن پیام را بنویسید")
        if (subjects.isNotEmpty() && subject !in subjects) throw ShopServer.Refusal(422, "موضوع پیام معتبر نیست")
        data["contact_messages"] = JsonArray(rows("contact_messages") + buildJsonObject {
            put("subject", subject)
            put("message", message)
        })
        JsonNull
    }
    route("GET", "user/referrals") { call ->
        val user = loggedInUser(call.token)
        val entry = data["referrals"]?.jsonObject?.get(user.text("mobile"))?.jsonObject
        // A user without a code of their own gets one made from their id.
        val code = entry?.text("code") ?: "IMIS${user.int("id")}"
        buildJsonObject {
            put("referral_code", code)
            put("referral_link", "https://shop.example/imis/invite/$code")
            put("referrals", entry?.get("friends") ?: JsonArray(emptyList()))
        }
    }
    route("GET", "surveys") {
        buildJsonObject {
            put("categories", JsonArray(rows("surveys").filter { it.int("status") == 1 }.map { JsonObject(it - "questions" - "status") }))
        }
    }
    route("GET", "surveys/{id}/questions") { call -> openSurvey(call.params[0]).getValue("questions") }
    route("POST", "surveys/{id}/answers") { call ->
        val survey = openSurvey(call.params[0])
        val answers = call.body?.jsonObject?.get("answers")?.jsonArray.orEmpty().map { it.jsonObject }
        // Every question needs an answer: one of its options, or text for a question without options.
        survey.getValue("questions").jsonArray.map { it.jsonObject }.forEach { question ->
            val answer = answers.firstOrNull { it.int("question_id") == question.int("id") }
            val options = question["options"]?.jsonArray.orEmpty().map { it.jsonObject.int("id") }
            val answered = if (options.isEmpty()) !answer?.text("text").isNullOrBlank() else answer?.int("option_id") in options
            if (!answered) throw ShopServer.Refusal(422, "به همه سؤال‌ها پاسخ دهید")
        }
        data["survey_answers"] = JsonArray(rows("survey_answers") + buildJsonObject {
            put("survey_id", survey.int("id"))
            put("answers", JsonArray(answers))
        })
        JsonNull
    }
}

/** An open survey by its id (as a path segment); others are refused. */
private fun ShopServer.openSurvey(id: String): JsonObject =
    rows("surveys").firstOrNull { it.text("id") == id && it.int("status") == 1 }
        ?: throw ShopServer.Refusal(404, "نظرسنجی یافت نشد")
