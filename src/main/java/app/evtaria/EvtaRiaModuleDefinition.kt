package app.evtaria

import androidx.paging.DataSource
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.pagesubscription.PageAdapter
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object EvtaRiaModuleDefinition : (Module) -> Unit {
  override fun invoke(module: Module) {
    // All four definitions are scoped to EvtaRiaActivity, so each activity scope gets its
    // own view model, data source factory, adapter and layout manager.
    module.scope<EvtaRiaActivity> {
      viewModel<EvtaRiaViewModel>(definition = PageListViewModelFactory)
      scoped<DataSource.Factory<Int, PageItem>>(definition = PageItemsFactory)
      scoped<PageAdapter>(definition = PageAdapterFactory)
      scoped<LinearLayoutManager>(definition = PageLayoutManagerFactory)
    }
  }
}
