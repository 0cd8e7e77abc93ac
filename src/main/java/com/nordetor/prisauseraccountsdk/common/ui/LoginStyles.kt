/*
 * Bundles one style object per login screen element into a single immutable value; every field has
 * a default, so callers override only the parts they need, through named arguments or copy().
 */
package com.nordetor.prisauseraccountsdk.common.ui

data class LoginStyles(
    val titleTextStyle: TitleTextStyle = TitleTextStyle(),
    val subTitleTextStyle: SubTitleTextStyle = SubTitleTextStyle(),
    val infoTextStyle: InfoTextStyle = InfoTextStyle(),
    val loginScreenTitleTextStyle: LoginScreenTitleTextStyle = LoginScreenTitleTextStyle(),
    val socialButtonsStyle: SocialButtonsStyle = SocialButtonsStyle(),
    val generalButtonsStyle: GeneralButtonsStyle = GeneralButtonsStyle(),
    val linksStyle: LinksStyle = LinksStyle(),
    val inputTextStyle: InputTextStyle = InputTextStyle(),
    val navBarStyle: NavBarStyle = NavBarStyle(),
    val checkBoxTextStyle: CheckBoxTextStyle = CheckBoxTextStyle(),
    val simpleTextStyle: SimpleTextStyle = SimpleTextStyle()
)
