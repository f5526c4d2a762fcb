/*
 * Declares UIModel, a marker interface with no members to implement.
 */
package app.base

interface UIModel
