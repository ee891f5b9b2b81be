package com.tortavio.tv.shop.model

/**
 * Envelope {"result": [tab]} of the microphone connection and shop guide (/app/common/shopguide).
 */
class MicGuidModel {

    var result: List<ResultModle>? = null

    /** One guide tab: its name and the pictures of its page, in order. */
    class ResultModle {
        var id: Long = 0
        var name: String? = null
        var detailList: List<String>? = null
    }
}
