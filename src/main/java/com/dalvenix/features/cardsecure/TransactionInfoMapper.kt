/*
 * Declares an empty class, TransactionInfoMapper, with no members.
 */
package com.dalvenix.features.cardsecure

class TransactionInfoMapper
