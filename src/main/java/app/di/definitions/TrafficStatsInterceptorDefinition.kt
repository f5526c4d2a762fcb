/*
 * Supplies a TrafficStatsInterceptor constructed with no dependencies from the container.
 */
package app.di.definitions

import app.network.interceptor.TrafficStatsInterceptor

var trafficStatsInterceptor: SingleDefinition<TrafficStatsInterceptor> =  { TrafficStatsInterceptor() }
