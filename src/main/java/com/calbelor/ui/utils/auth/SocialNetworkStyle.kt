/*
 * Maps each social network's sign-in button to three resource ids: a background colour, a text
 * colour and an icon. Only GOOGLE and OTHER pair their background with the dark text colour; every
 * other entry uses the light text colour.
 */
package com.calbelor.ui.utils.auth

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calbelor.core.R

/**
 * How a sign-in button of a social network looks: its card and text colours and its icon.
 */
enum class SocialNetworkStyle(
    @ColorRes val backgroundColor: Int,
    @ColorRes val textColor: Int,
    @DrawableRes val icon: Int
) {
    /**
     * Each entry passes its arguments in constructor order: background colour, text colour, icon.
     */
    GOOGLE(R.color.hl_auth_google_background, R.color.hl_auth_dark_text, R.drawable.hl_ic_auth_google),
    TWITTER(R.color.hl_auth_twitter_background, R.color.hl_auth_light_text, R.drawable.hl_ic_auth_twitter),
    VK(R.color.hl_auth_vk_background, R.color.hl_auth_light_text, R.drawable.hl_ic_auth_vk),
    FACEBOOK(R.color.hl_auth_facebook_background, R.color.hl_auth_light_text, R.drawable.hl_ic_auth_facebook),
    OK(R.color.hl_auth_ok_background, R.color.hl_auth_light_text, R.drawable.hl_ic_auth_ok),
    MAIL_RU(R.color.hl_auth_mail_ru_background, R.color.hl_auth_light_text, R.drawable.hl_ic_auth_mail_ru),
    LINE(R.color.hl_auth_line_background, R.color.hl_auth_light_text, R.drawable.hl_ic_auth_line),
    WECHAT(R.color.hl_auth_wechat_background, R.color.hl_auth_light_text, R.drawable.hl_ic_auth_wechat),
    OTHER(R.color.hl_auth_other_background, R.color.hl_auth_dark_text, R.drawable.hl_ic_auth_other)
}
