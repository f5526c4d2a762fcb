package app.login.webview

object LoginWebUiFactory : (d3.d.c.m.b_2, d3.d.c.j.a) -> Any {
    override fun invoke(unit: d3.d.c.m.b_2, params: d3.d.c.j.a) = LoginWebUi()
}
