package io.bidmachine.analytics.internal.reader

import com.explorestack.protobuf.BytesValue
import com.explorestack.protobuf.Struct
import io.bidmachine.analytics.internal.util.Dependencies
import io.bidmachine.analytics.internal.util.ExceptionFormatter
import io.bidmachine.analytics.internal.util.ProtoConverter
import io.bidmachine.analytics.internal.model.AdEvent
import io.bidmachine.analytics.internal.model.LogRecord
import io.bidmachine.analytics.internal.model.NoContentException
import io.bidmachine.analytics.internal.network.BaseRequest
import io.bidmachine.analytics.internal.network.ErrorCodeMapper
import io.bidmachine.analytics.internal.network.RequestMethod
import io.bidmachine.protobuf.sdk.Error
import io.bidmachine.protobuf.sdk.Event
import io.bidmachine.protobuf.sdk.Reader
import java.io.FileNotFoundException
import java.io.IOException
import java.text.ParseException

/**
 * Builds a POST body holding one Reader event with one record per LogRecord, in the same order as
 * records.
 */
internal class ReaderEventRequest(
    url: String,
    private val name: String,
    private val extras: Struct,
    private val records: List<LogRecord>,
    private val ruleEncoder: RuleEncoder,
    dependencies: Dependencies = Dependencies.create()
) : BaseRequest(RequestMethod.Post, url, dependencies) {

    override fun self(): ReaderEventRequest {
        return this
    }

    /**
     * Any exception while building the event makes this return null instead of throwing.
     */
    override fun serialize(): ByteArray? = runCatching {
        val readerBuilder = Reader.newBuilder().setName(name)
        records.map {
            val rule = toRuleBuilder(it.rule)
            val recordBuilder = Reader.Record.newBuilder().setRule(rule)
            // A record that already carries an error is sent with that error and without raw data,
            // and the encoder is not called for it.
            var eventAdError = it.error
            if (eventAdError == null) {
                // Encoder failures are caught per record, so one unreadable rule still yields a
                // record with its rule and an error and does not drop the others.
                runCatching {
                    recordBuilder.setRawData(ruleEncoder.encode(it.rule))
                }.onFailure { e ->
                    val errorType = when (e) {
                        is NoContentException, is FileNotFoundException -> {
                            // Missing content and a missing file both count as no content. Other
                            // IOExceptions and ParseExceptions fall to READER_INVALID.
                            AdEvent.ErrorType.READER_NO_CONTENT
                        }

                        is SecurityException -> AdEvent.ErrorType.READER_NO_ACCESS
                        else -> AdEvent.ErrorType.READER_INVALID
                    }
                    // The error is named after this reader, not after the record's rule.
                    eventAdError = AdEvent(
                        name = name,
                        type = errorType,
                        description = ExceptionFormatter.format(e)
                    )
                }
            }
            if (eventAdError != null) {
                val error = eventAdError
                val recordError = Error.newBuilder()
                    .setName(error.name)
                    .setError(
                        Error.Data.newBuilder()
                            .setCode(ErrorCodeMapper.map(error.type).number)
                            .setDescription(error.description)
                            .build()
                    )
                    .build()
                recordBuilder.setError(recordError)
            }
            return@map recordBuilder.build()
        }.forEach {
            readerBuilder.addRecords(it)
        }
        // The event timestamp is the newest record's timestamp. It stays unset when records is
        // empty or the conversion returns null.
        records.maxByOrNull { it.timestamp }?.let {
            ProtoConverter.toTimestamp(it.timestamp)
                ?.let(readerBuilder::setTimestamp)
        }
        val event = Event.newBuilder()
            .setReader(readerBuilder.build())
            .setExtrasPrivate(extras)
            .build()
        event.toByteArray()
    }.getOrNull()


    private fun toRuleBuilder(rule: LogRecord.Rule): Reader.Rule.Builder {
        val ruleBuilder = Reader.Rule.newBuilder()
        when (rule) {
            is LogRecord.Rule.GeneralRule -> {
                val generalRule = Reader.Rule.GeneralRule.newBuilder()
                    .setTag(ProtoConverter.toStringValue(rule.tag))
                    .setPath(ProtoConverter.toStringValue(rule.path))
                    .build()
                ruleBuilder.setGeneralRule(generalRule)
            }

            is LogRecord.Rule.PurRule -> {
                val purRule = Reader.Rule.PurRule.newBuilder()
                    .setTag(ProtoConverter.toStringValue(rule.tag))
                    .setPath(ProtoConverter.toStringValue(rule.path))
                    .setShouldReport(ProtoConverter.toBoolValue(rule.shouldReport))
                    .also { builder ->
                        rule.query?.apply {
                            // The query is set only when present, so a null query leaves the field
                            // unset.
                            builder.setQuery(ProtoConverter.toStringValue(this))
                        }
                    }
                    .build()
                ruleBuilder.setPurRule(purRule)
            }
        }
        return ruleBuilder
    }

    fun interface RuleEncoder {
        @Throws(IOException::class, ParseException::class)
        fun encode(rule: LogRecord.Rule): BytesValue
    }
}
