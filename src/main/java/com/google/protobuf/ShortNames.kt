package com.google.protobuf

typealias h = ByteString

typealias j1 = Timestamp
