/*
 * Koin definition that builds a LikeTarget from the id and type strings held in the scope under
 * the names "targetId" and "targetType".
 */
package app.likes.inject

import app.feed.model.LikeTarget
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class LikeParamsFactory( targetId:String,targetType:String) : (@JvmSuppressWildcards Scope, @JvmSuppressWildcards DefinitionParameters) -> LikeTarget {


	override fun invoke(scope: Scope, parameters: DefinitionParameters): LikeTarget {
		val id = scope.get<String>(named("targetId"))
		val type = scope.get<String>(named("targetType"))

		return LikeTarget(id, type)
	}
}
