/*
 * Builds a Dagger graph from NetworkModule plus an API key supplied at creation, and injects that
 * graph into a GarsatiaWorker.
 */
package com.garsatia.core.di.components

import com.garsatia.core.di.modules.NetworkModule
import com.garsatia.core.repository.GarsatiaWorker
import dagger.BindsInstance
import dagger.Component

/**
 * Dagger component that injects [GarsatiaWorker].
 */
@Component(modules = [NetworkModule::class])
internal interface SdkComponent {

    @Component.Factory
    interface ComponentFactory {
        /**
         * The key becomes an injectable String binding in the graph.
         */
        fun create(@BindsInstance apiKey: String): SdkComponent
    }

    companion object Factory {
        /**
         * Entry point that wraps the Dagger-generated factory.
         */
        fun create(apiKey: String): SdkComponent = DaggerSdkComponent.factory().create(apiKey)
    }

    fun inject(worker: GarsatiaWorker)
}
