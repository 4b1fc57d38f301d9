package com.dalvenix.features.cardverification

import kotlinx.serialization.Serializable

/**
 * 使用者卡片文件資料
 */
@Serializable
data class UserCardDocument(
    val documentPath: String,
    val fileName: String
)
