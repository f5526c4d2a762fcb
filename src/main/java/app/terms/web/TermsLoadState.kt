package app.terms.web

/**
 * States of the terms screen: asking to accept, loading the page, page shown, and where to go
 * once the terms are accepted (HOME) or declined (ONBOARDING).
 */
enum class TermsLoadState {
    ACCEPT_TERMS,
    LOADING,
    COMPLETED,
    HOME,
    ONBOARDING
}
